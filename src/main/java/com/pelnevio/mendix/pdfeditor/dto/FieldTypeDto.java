/*
 * Coarse kind of a form field; unrecognised classes map to OTHER.
 */
package com.pelnevio.mendix.pdfeditor.dto;

public enum FieldTypeDto {
    TEXT_FIELD,
    CHECK_BOX,
    PUSH_BUTTON,
    OTHER
}
