package com.pack.util;

/** Represents the result of an in-app billing operation.
 * A result is composed of a response code and possibly a
 * message. Response codes can mean either success or failure.
 */
public class IabResult {
    /**
     * Only 0 counts as success; any other code is a failure.
     */
    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        // A null or blank message is replaced by the code's description alone. Otherwise it is
        // kept and the description is appended, as in "Timeout (response: <description>)".
        if (message == null || message.trim().length() == 0) {
            mMessage = IabHelper.getResponseDesc(response);
        }
        else {
            mMessage = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
        }
    }
    public int getResponse() { return mResponse; }
    public String getMessage() { return mMessage; }
    public boolean isSuccess() { return mResponse == 0; }
    public boolean isFailure() { return !isSuccess(); }
    public String toString() { return "IabResult: " + getMessage(); }
}
