/*
 * Wraps one loaded PDDocument to list its AcroForm fields as DTOs, update values by fully
 * qualified name and save the document to a stream. Every field lookup goes through getForm, which
 * also sets the form's append-only flag. Update failures come back as ErrorDto values instead of
 * exceptions, so a batch continues past a bad entry; changes reach output only when writePDF runs.
 */
package com.pelnevio.mendix.pdfeditor.service;

import com.pelnevio.mendix.pdfeditor.dto.ErrorDto;
import com.pelnevio.mendix.pdfeditor.dto.FieldDto;
import com.pelnevio.mendix.pdfeditor.dto.UpdateRequestDto;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentCatalog;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDCheckBox;
import org.apache.pdfbox.pdmodel.interactive.form.PDField;
import org.apache.pdfbox.pdmodel.interactive.form.PDTextField;

public class PdfService {

    /**
     * The caller owns this document's lifetime and must keep it open until writePDF has run.
     */
    private final PDDocument pdfDoc;
    private final Set<COSDictionary> objectsToWrite = new HashSet<>();

    public PdfService(PDDocument pdfDoc) {
        this.pdfDoc = pdfDoc;
    }

    /**
     * Empty when the catalog has no AcroForm; otherwise copies every field the form's field-tree
     * iterator yields.
     */
    public List<PDField> getPdfBoxFields() {
        Optional<PDAcroForm> acroForm = getForm();

        if (acroForm.isEmpty()) {
            return Collections.emptyList();
        }

        List<PDField> outputList = new ArrayList<>();
        acroForm.get().getFieldIterator().forEachRemaining(outputList::add);
        return outputList;
    }

    public List<FieldDto> getFields() {
        return getPdfBoxFields()
                .stream()
                .map(PdfBoxToDtoConverter::convert)
                .collect(Collectors.toList());
    }

    /**
     * Empty for no form or no field of that name, since a null from getField maps to an empty
     * Optional.
     */
    public Optional<FieldDto> getField(String fullyQualifiedName) {
        return getPdfBoxField(fullyQualifiedName)
                .map(PdfBoxToDtoConverter::convert);
    }

    /**
     * Successes yield null and are dropped, so an empty list means every request was applied.
     */
    public List<ErrorDto> updateFields(List<UpdateRequestDto> fields) {
        return fields.stream()
                .map(updateRequest -> updateField(updateRequest))
                .filter(Objects::nonNull) // Remove null errors.
                .collect(Collectors.toList());
    }

    /**
     * A null request throws here and is reported with a null field name.
     */
    public ErrorDto updateField(UpdateRequestDto updateRequest) {
        try {
            return updateField(updateRequest.getFullyQualifiedName(), updateRequest.getValue());
        } catch (Exception e) {
            return new ErrorDto(updateRequest == null ? null : updateRequest.getFullyQualifiedName(), e.getClass().getName(), e.getMessage());
        }
    }

    /**
     * A checkbox given null or blank text is unchecked, text fields go through writeTextField, and
     * anything else, including a checkbox with real text, goes to setValue; null means success.
     */
    public ErrorDto updateField(String fullyQualifiedName, String value) {
        try {
            PDField pdfBoxField = getPdfBoxField(fullyQualifiedName)
                    .orElseThrow(() -> new IllegalArgumentException("Cannot find field with name " + fullyQualifiedName));

            if (pdfBoxField instanceof PDCheckBox && (value == null || value.isBlank())) {
                ((PDCheckBox) pdfBoxField).unCheck();
            } else if (pdfBoxField instanceof PDTextField) {
                writeTextField((PDTextField) pdfBoxField, value);
            } else {
                pdfBoxField.setValue(value);
            }


            return null;
        } catch (Exception e) {
            return new ErrorDto(fullyQualifiedName, e.getClass().getName(), e.getMessage());
        }
    }

    public void writePDF(OutputStream output) throws IOException {
        pdfDoc.save(output);
    }

    /**
     * Ensures a default appearance and its font exist before setValue, which builds the field's
     * appearance from them.
     */
    private void writeTextField(PDTextField textField, String value) throws IOException {
        String appearance = textField.getDefaultAppearance();

        if (appearance == null || appearance.isBlank()) {
            // 12-point Helvetica with RGB fill colour 0 0 1.
            String fallback = "/Helvetica 12 Tf 0 0 1 rg";
            textField.setDefaultAppearance(fallback);
            appearance = fallback;
        }

        // When the appearance names Helvetica but the form's default resources lack it, standard
        // Type 1 Helvetica is registered under that name.
        if (appearance.startsWith("/Helvetica") && textField.getAcroForm().getDefaultResources().getFont(COSName.getPDFName("Helvetica")) == null) {
            PDFont font = PDType1Font.HELVETICA;
            textField.getAcroForm().getDefaultResources().put(COSName.getPDFName("Helvetica"), font);
        }
        textField.setValue(value);
    }

    private Optional<PDAcroForm> getForm() {
        Optional<PDAcroForm> form = Optional.ofNullable(pdfDoc.getDocumentCatalog())
                .map(PDDocumentCatalog::getAcroForm);

        // Runs on every lookup, so the flag is set once any field has been read or written.
        form.ifPresent(f -> f.setAppendOnly(true));
        return form;
    }

    private Optional<PDField> getPdfBoxField(String fullyQualifiedName) {
        return getForm()
                .map(form -> form.getField(fullyQualifiedName));
    }

    /**
     * Adds Objects to write based on updated fields.
     * <p>
     * Not yet in use.
     */
    private void updateObjectsToWrite(PDField pdfBoxField) {
        // Extra field non-terminal:
        objectsToWrite.add(pdfBoxField.getCOSObject());
        // Extra object to write:
        objectsToWrite.addAll(pdfBoxField.getWidgets()
                .stream()
                .map(p -> p.getAppearance().getCOSObject())
                .collect(Collectors.toList())
        );
    }

}
