/*
 * Holds one reply: an integer error code and a result string, with a shortened form for logging.
 */
package com.seldatia.adoweb.lbrs.wsclient;

public class AdonisResponse {

    private static final String RESULT_TITLE = "Result:";

    private static final String ERROR_CODE_TITLE = "Error Code:";

    private static final String SPACE_STRING = " ";

    private static final String NULL_STRING = "";

    private int ec;

    private String result;

    public AdonisResponse(int ec, String result) {
        this.ec = ec;
        this.result = result;
    }

    public int getEc() {
        return ec;
    }

    public void setEc(int ec) {
        this.ec = ec;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        String result = getResult();
        if ((null != result && result.length() > 20)) {
            result = result.substring(0, 20);
        }
        // A zero code is left out; e.g. code 3 with a 26-letter result gives Error Code:3 Result:
        // followed by its first 20 letters, and a null result prints as null.
        return (getEc() == 0 ? NULL_STRING : ERROR_CODE_TITLE + getEc() + SPACE_STRING) + RESULT_TITLE + result;
    }
}
