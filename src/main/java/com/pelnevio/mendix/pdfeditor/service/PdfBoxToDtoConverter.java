/*
 * Turns a PDFBox form field into a detached FieldDto by copying its names, string value and flags,
 * deriving a coarse type and collecting checkbox on-values. convert calls both helpers, which are
 * public so callers can classify a field without a full copy.
 */
package com.pelnevio.mendix.pdfeditor.service;

import com.pelnevio.mendix.pdfeditor.dto.FieldDto;
import com.pelnevio.mendix.pdfeditor.dto.FieldTypeDto;

import java.util.Collections;
import java.util.Set;

import org.apache.pdfbox.pdmodel.interactive.form.PDCheckBox;
import org.apache.pdfbox.pdmodel.interactive.form.PDField;
import org.apache.pdfbox.pdmodel.interactive.form.PDPushButton;
import org.apache.pdfbox.pdmodel.interactive.form.PDTextField;

public class PdfBoxToDtoConverter {

    public static FieldDto convert(PDField pdField) {
        FieldDto dto = new FieldDto();
        dto.setFullyQualifiedName(pdField.getFullyQualifiedName());
        dto.setAlternateFieldName(pdField.getAlternateFieldName());
        dto.setMappingName(pdField.getMappingName());
        dto.setPartialName(pdField.getPartialName());
        dto.setValue(pdField.getValueAsString());
        dto.setPossibleValues(convertPossibleValues(pdField));
        dto.setType(convertType(pdField));
        dto.setReadOnly(pdField.isReadOnly());
        dto.setRequired(pdField.isRequired());
        return dto;
    }

    /**
     * Checks use instanceof, so subclasses match too; radio buttons, choice lists and signature
     * fields fall through to OTHER.
     */
    public static FieldTypeDto convertType(PDField pdfField) {
        if (pdfField instanceof PDTextField) {
            return FieldTypeDto.TEXT_FIELD;
        }

        if (pdfField instanceof PDPushButton) {
            return FieldTypeDto.PUSH_BUTTON;
        }

        if (pdfField instanceof PDCheckBox) {
            return FieldTypeDto.CHECK_BOX;
        }

        return FieldTypeDto.OTHER;
    }

    /**
     * A checkbox yields the names of its checked states; every other field gets an immutable empty
     * set, so the DTO never holds null here.
     */
    public static Set<String> convertPossibleValues(PDField pdfField) {
        if (pdfField instanceof PDCheckBox) {
            return ((PDCheckBox) pdfField).getOnValues();
        }
        return Collections.emptySet();
    }

}
