/*
 * Splits an Alipay result text on ";" and keeps the values of its resultStatus and result parts;
 * any other part, such as memo, matches neither check and is skipped.
 */
package net.fennotia.ziyoumao.PayConfig;

/**
 * Reads an Alipay result text of the form "resultStatus={9000};result={...};memo={...}".
 */
public class AliPayResult {

    /**
     * Stays null when the text has no resultStatus part.
     */
    private String resultStatus;
    private String result;

    /**
     * A part is only picked up when it starts with the key itself.
     */
    public AliPayResult(String rawResult) {
        for (String part : rawResult.split(";")) {
            // Checked before "result" because "resultStatus" also starts with "result"; in the
            // other order the status part would fill result.
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            }
        }
    }

    /**
     * The text between "key={" and the last "}".
     */
    private static String valueOf(String part, String key) {
        // For key "resultStatus" and part "resultStatus={9000}", the prefix has 14 characters and
        // the last "}" is at index 18, so the value is "9000".
        String prefix = key + "={";
        return part.substring(prefix.length(), part.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
