package com.jaltatia.themeiconchanger.base.datapipe.flavor;

/**
 * Failure of a server data request. errorCode is the server's return code, or one of the local
 * codes: 4096 network failure, 4097 socket timeout, 4098 unknown host, 4099 bad response,
 * 4101 unparsable json.
 */
public class ServerDataException extends Exception {

    /**
     * Server return codes and the local 4096 to 4101 codes share this one field.
     */
    public int errorCode;
    public String errorMessage;
    /** The exception that caused the failure, if any. */
    public Throwable sourceError;

    /**
     * The message and cause stay null until their setters are called.
     */
    public ServerDataException(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setThrowable(Throwable throwable) {
        this.sourceError = throwable;
    }
}
