/*
 * Builds from a JSON object whose check2, op, code and config strings must all be present. check2
 * and op are kept as read. code is run through a five-step decoding chain and replaced by the
 * result. config goes through the same chain and the result is discarded. Any failure escapes the
 * constructor unchecked through rethrow.
 */
package app.server;

import app.check.SecurityUtils;
import app.viewmodel.CryptoUtil;

import java.io.Serializable;

import org.json.JSONObject;

public final class SignedPayload implements Serializable {
    public final String check;
    public final String operation;
    public String code;

    public SignedPayload(JSONObject jsonObject) {
        try {
            // getString throws JSONException when a key is missing, so config is required even
            // though its result is not kept.
            String encryptedCheck2 = jsonObject.getString("check2");
            check = encryptedCheck2;
            String encryptedOp = jsonObject.getString("op");
            operation = encryptedOp;
            String encryptedCode = jsonObject.getString("code");
            code = encryptedCode;
            String encryptedConfig = jsonObject.getString("config");

            // Decrypt code
            String decryptedCode = VpnHelper.decryptHex(encryptedCode);
            // Each step consumes the previous step's output, so the order VpnHelper, CryptoUtil,
            // SecurityUtils A then C, then decryptConfig must stay fixed.
            decryptedCode = CryptoUtil.decryptHex(decryptedCode);
            decryptedCode = SecurityUtils.decryptHexA(decryptedCode);
            decryptedCode = SecurityUtils.decryptHexC(decryptedCode);
            decryptedCode = VpnHelper.decryptConfig(decryptedCode);
            // Until this assignment code still holds the encoded field value; if any step throws,
            // the object is never constructed.
            code = decryptedCode;

            // Decrypt config; the result is not stored
            String decryptedConfig = VpnHelper.decryptHex(encryptedConfig);
            decryptedConfig = CryptoUtil.decryptHex(decryptedConfig);
            decryptedConfig = SecurityUtils.decryptHexA(decryptedConfig);
            decryptedConfig = SecurityUtils.decryptHexC(decryptedConfig);
            // Only this call's exceptions matter: a config that fails to decode still aborts
            // construction.
            VpnHelper.decryptConfig(decryptedConfig);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged. The declared
        // RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
