/*
 * Offers one static entry that passes its object and int key to x.l along with the constant 157,
 * and returns that result unchanged.
 */
package d10d1f9a495ead89a2ccfe4e65bb2435.com.obrevo.mobile.resen;

import com.security.inner._6c25769.x;

import d10d1f9a495ead89a2ccfe4e65bb2435.com.obrevo.mobile.annotation.JXCStub;
import d10d1f9a495ead89a2ccfe4e65bb2435.com.obrevo.mobile.annotation.STRENC_METHOD;

public class StringEncryptUtils {

    @JXCStub
    @STRENC_METHOD
    public static Object _dx_data_decrypt(Object obj, int ikey1) {
        return x.l(157, obj, ikey1);
    }


}
