/*
 * Runs GetFields.main with System.out redirected into a buffer, then checks the captured text: six
 * lines, each a FieldDto rendering, with 'vehicle.plate' expected third.
 */
package com.pelnevio.mendix.pdfeditor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class GetFieldsTest {

    @Test
    void printsOneFieldDtoLinePerFieldOfTheSampleForm() {
        PrintStream original = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // An empty argument array is passed, so main must find its input without arguments.
            GetFields.main(new String[0]);
        } finally {
            // Restoring in finally keeps a failure inside main from leaving System.out redirected
            // for later tests.
            System.setOut(original);
        }

        List<String> lines = printed.toString().lines().collect(Collectors.toList());
        assertEquals(6, lines.size());
        assertTrue(lines.stream().allMatch(line -> line.startsWith("FieldDto{")));
        // Index 2 means the third printed line, so the printed field order is part of the expected
        // output.
        assertTrue(lines.get(2).startsWith("FieldDto{fullyQualifiedName='vehicle.plate'"));
    }
}
