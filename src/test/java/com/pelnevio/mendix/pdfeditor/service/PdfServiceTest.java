/*
 * Checks PdfService against one sample form PDF: reading field types and possible values, finding
 * fields by dotted name, applying batches of updates with per-request error reporting, and saving.
 * Each test gets its own freshly loaded document, wrapped by a new service and closed afterwards.
 * The service is built over the same PDDocument the test holds, so a test can inspect that
 * document directly or reload written bytes to compare.
 */
package com.pelnevio.mendix.pdfeditor.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnevio.mendix.pdfeditor.dto.ErrorDto;
import com.pelnevio.mendix.pdfeditor.dto.FieldDto;
import com.pelnevio.mendix.pdfeditor.dto.FieldTypeDto;
import com.pelnevio.mendix.pdfeditor.dto.UpdateRequestDto;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.form.PDTextField;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PdfServiceTest {

    /**
     * This relative path is resolved against the working directory, and every test depends on this
     * file holding the fields named below.
     */
    private static final File SAMPLE = new File("temp/BpmAangifteFormulierBelastingdienst-3.pdf");

    private PDDocument document;
    private PdfService pdfService;

    /**
     * Reloading before each test keeps updates made in one test from showing up in another.
     */
    @BeforeEach
    void loadSample() throws IOException {
        document = PDDocument.load(SAMPLE);
        pdfService = new PdfService(document);
    }

    @AfterEach
    void closeSample() throws IOException {
        document.close();
    }

    @Test
    void getFieldsGivesTypesAndPossibleValues() throws IOException {
        // Collectors.toMap throws on a repeated key, so this line also requires every fully
        // qualified name to be unique.
        Map<String, FieldDto> fields = pdfService.getFields().stream()
                .collect(Collectors.toMap(FieldDto::getFullyQualifiedName, field -> field));

        assertEquals(FieldTypeDto.TEXT_FIELD, fields.get("name").getType());
        assertEquals(FieldTypeDto.TEXT_FIELD, fields.get("vehicle.plate").getType());
        assertEquals(FieldTypeDto.CHECK_BOX, fields.get("agree").getType());
        assertEquals(FieldTypeDto.PUSH_BUTTON, fields.get("reset").getType());
        assertEquals(FieldTypeDto.OTHER, fields.get("colour").getType());
        // A check box lists only its on-value, with no "Off", and a text field gives an empty set
        // rather than null.
        assertEquals(Set.of("Yes"), fields.get("agree").getPossibleValues());
        assertEquals(Set.of(), fields.get("name").getPossibleValues());

        // A newly constructed PDDocument has no AcroForm, and getFields must then return an empty
        // list instead of failing.
        try (PDDocument noForm = new PDDocument()) {
            assertTrue(new PdfService(noForm).getFields().isEmpty());
        }
    }

    @Test
    void getFieldFindsANestedFieldByItsFullyQualifiedName() {
        // The lookup takes the full dotted name, and the returned field's partial name is just the
        // last segment; an unknown name gives an empty Optional.
        assertEquals("plate", pdfService.getField("vehicle.plate").get().getPartialName());
        assertTrue(pdfService.getField("vehicle.unknown").isEmpty());
    }

    @Test
    void updateFieldsAppliesTheGoodRequestsAndReturnsTheFailuresInOrder() throws IOException {
        // Requests 2, 3 and 5 fail: the unknown name, the null entry and "Maybe" on the check box.
        // The others are still applied, and the later "Yes" for "agree" succeeds after the failed
        // "Maybe".
        List<ErrorDto> errors = pdfService.updateFields(Arrays.asList(
                new UpdateRequestDto("name", "Jan"),
                new UpdateRequestDto("unknown", "x"),
                null,
                new UpdateRequestDto("vehicle.plate", "AB-12-CD"),
                new UpdateRequestDto("agree", "Maybe"),
                new UpdateRequestDto("agree", "Yes")));

        assertEquals(3, errors.size());
        assertEquals("unknown", errors.get(0).getFullyQualifiedName());
        assertEquals(IllegalArgumentException.class.getName(), errors.get(0).getException());
        // A null request has no name to report, so only the exception class name is recorded.
        assertNull(errors.get(1).getFullyQualifiedName());
        assertEquals(NullPointerException.class.getName(), errors.get(1).getException());
        assertEquals("agree", errors.get(2).getFullyQualifiedName());
        assertEquals("Jan", pdfService.getField("name").get().getValue());
        assertEquals("AB-12-CD", pdfService.getField("vehicle.plate").get().getValue());
        assertEquals("Yes", pdfService.getField("agree").get().getValue());

        // The field is read straight from the document to confirm the update set a 12-point
        // Helvetica, blue-text default appearance and registered that font in the form's default
        // resources.
        PDTextField plate = (PDTextField) document.getDocumentCatalog().getAcroForm().getField("vehicle.plate");
        assertEquals("/Helvetica 12 Tf 0 0 1 rg", plate.getDefaultAppearance());
        assertNotNull(plate.getAcroForm().getDefaultResources().getFont(COSName.getPDFName("Helvetica")));

        // A null return means success, and a blank value turns the check box off.
        assertNull(pdfService.updateField("agree", " "));
        assertEquals("Off", pdfService.getField("agree").get().getValue());
    }

    @Test
    void writePdfSavesTheNewValues(@TempDir Path dir) throws IOException {
        pdfService.updateFields(Arrays.asList(
                new UpdateRequestDto("vehicle.plate", "AB-12-CD"),
                new UpdateRequestDto("agree", "Yes")));
        Path saved = dir.resolve("saved.pdf");
        try (OutputStream output = Files.newOutputStream(saved)) {
            pdfService.writePDF(output);
        }

        // Loading the saved file into a separate document and service shows the values were
        // written out, not just held in memory.
        try (PDDocument reloaded = PDDocument.load(saved.toFile())) {
            PdfService reread = new PdfService(reloaded);
            assertEquals("AB-12-CD", reread.getField("vehicle.plate").get().getValue());
            assertEquals("Yes", reread.getField("agree").get().getValue());
        }
    }
}
