package com.pelnevio.mendix.pdfeditor.dto;

/**
 * Immutable request to set one form field, named by its fully qualified name, to a value.
 */
public class UpdateRequestDto {

    /**
     * Neither value is checked, so a null name or value is stored as given and returned by the
     * getters.
     */
    private final String fullyQualifiedName;
    private final String value;

    public UpdateRequestDto(String fullyQualifiedName, String value) {
        this.fullyQualifiedName = fullyQualifiedName;
        this.value = value;
    }

    public String getFullyQualifiedName() {
        return fullyQualifiedName;
    }

    public String getValue() {
        return value;
    }
}
