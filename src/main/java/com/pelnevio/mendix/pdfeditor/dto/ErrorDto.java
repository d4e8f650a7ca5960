/*
 * Immutable record of one failed field update: the field's fully qualified name, the class name of
 * the thrown exception and its message, built by PdfService in place of rethrowing.
 */
package com.pelnevio.mendix.pdfeditor.dto;

public class ErrorDto {

    private final String fullyQualifiedName;
    private final String exception;
    private final String message;

    /**
     * Any argument may be null, for example the name when the update request itself was null.
     */
    public ErrorDto(String fullyQualifiedName, String exception, String message) {
        this.fullyQualifiedName = fullyQualifiedName;
        this.exception = exception;
        this.message = message;
    }

    public String getFullyQualifiedName() {
        return fullyQualifiedName;
    }

    public String getException() {
        return exception;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ErrorDto{" + "fullyQualifiedName='" + fullyQualifiedName + '\'' + ", exception='" + exception + '\'' + ", message='" + message + '\'' + '}';
    }
}
