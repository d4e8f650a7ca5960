/*
 * Loads one PDF from a fixed relative path, reads its form fields through PdfService and prints
 * each converted field to standard output, one line per field.
 */
package com.pelnevio.mendix.pdfeditor;

import com.pelnevio.mendix.pdfeditor.dto.FieldDto;
import com.pelnevio.mendix.pdfeditor.service.PdfService;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;

public class GetFields {

    public static void main(String[] args) {
        String src = "temp/BpmAangifteFormulierBelastingdienst-3.pdf";

        // Try-with-resources closes the document even if reading fields fails; an IOException is
        // only printed, so the program still ends normally.
        try (PDDocument document = PDDocument.load(new File(src))) {
            PdfService pdfService = new PdfService(document);
            List<FieldDto> fieldsAsDto = pdfService.getFields();

            for (FieldDto field : fieldsAsDto) {
                System.out.println(field.toString());
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
