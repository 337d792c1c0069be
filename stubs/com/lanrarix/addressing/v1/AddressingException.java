// Stand-in for the addressing SDK's checked exception.
package com.lanrarix.addressing.v1;

import com.lanrarix.addressing.v1.model.Status;

public class AddressingException extends Exception {
    private final Status status;

    public AddressingException(Status status, String message) {
        super(message);
        this.status = status;
    }

    public AddressingException(Status status, String message, Throwable cause) {
        super(message, cause);
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
