/*
 * Mutable snapshot of one form field's names, current value, kind, checkbox on-values and flags,
 * filled by PdfBoxToDtoConverter through the setters and then printed or returned by PdfService.
 * It keeps no link to the PDF, so changing a FieldDto never changes the document; writes go
 * through PdfService.updateField instead.
 */
package com.pelnevio.mendix.pdfeditor.dto;

import java.util.Set;

public class FieldDto {

    /**
     * Fields are package-private, so other classes in the dto package can reach them without the
     * accessors.
     */
    String fullyQualifiedName;
    String partialName;
    String alternateFieldName;
    String mappingName;
    /**
     * Holds the value as the string from getValueAsString at conversion time.
     */
    String value;
    FieldTypeDto type;
    Set<String> possibleValues; // only for checkboxes
    /**
     * Both flags stay false until set; the converter copies them from the PDF field.
     */
    boolean isReadOnly;
    boolean isRequired;

    public String getFullyQualifiedName() {
        return fullyQualifiedName;
    }

    public void setFullyQualifiedName(String fullyQualifiedName) {
        this.fullyQualifiedName = fullyQualifiedName;
    }

    public String getPartialName() {
        return partialName;
    }

    public void setPartialName(String partialName) {
        this.partialName = partialName;
    }

    public String getAlternateFieldName() {
        return alternateFieldName;
    }

    public void setAlternateFieldName(String alternateFieldName) {
        this.alternateFieldName = alternateFieldName;
    }

    public String getMappingName() {
        return mappingName;
    }

    public void setMappingName(String mappingName) {
        this.mappingName = mappingName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public FieldTypeDto getType() {
        return type;
    }

    public void setType(FieldTypeDto type) {
        this.type = type;
    }

    public Set<String> getPossibleValues() {
        return possibleValues;
    }

    public void setPossibleValues(Set<String> possibleValues) {
        this.possibleValues = possibleValues;
    }

    public boolean isReadOnly() {
        return isReadOnly;
    }

    public void setReadOnly(boolean readOnly) {
        isReadOnly = readOnly;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public void setRequired(boolean required) {
        isRequired = required;
    }

    /**
     * Output order differs from declaration order: value and type follow the name directly.
     */
    @Override
    public String toString() {
        return "FieldDto{" + "fullyQualifiedName='" + fullyQualifiedName + '\'' + ", value='" + value + '\'' + ", type=" + type + ", partialName='" + partialName + '\'' + ", alternateFieldName='" + alternateFieldName + '\'' + ", mappingName='" + mappingName + '\'' + ", possibleValues=" + possibleValues + ", isReadOnly=" + isReadOnly + ", isRequired=" + isRequired + '}';
    }
}
