/*
 * Converts strings to and from a Base64 text form. encodeString takes the string's bytes in a
 * named charset, passes them through ByteTransformer2.encode with argument 1 and Base64-encodes
 * the result; decodeString Base64-decodes, calls ByteTransformer2.decode and builds a string in
 * the same charset. encryptBytes and decryptBytes are the byte-level steps alone.
 */
package unnamed;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class StringCodec {

    /**
     * 解密
     */
    public static String decodeString(String rateStr) {
long st = System.currentTimeMillis();
        // Malformed Base64 input throws IllegalArgumentException, which escapes this method; only
        // an unsupported charset returns null.
        try {
            //first base64 decode
            byte[] rate = Base64.decode(rateStr, Base64.DEFAULT);

            //decrypt the rate
            byte[] data = decryptBytes(rate);

            String decodeRate = new String(data, StringDecoder.decode(""));
long end = System.currentTimeMillis()-st;
if(end > 1728554224749L){
System.out.println(end+"");
}
            return decodeRate;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
long end = System.currentTimeMillis()-st;
if(end > 1728554224749L){
System.out.println(end+"");
}
        return null;
    }

    /**
     * Decodes one fixed value and prints the result to standard output.
     */
    public static void main(String[] args) {
long st = System.currentTimeMillis();
        String value = StringDecoder.decode("");
        String decodeString = decodeString(value);
        System.out.println(decodeString);
long end = System.currentTimeMillis()-st;
if(end > 1728554224749L){
System.out.println(end+"");
}
    }


    public static byte[] decryptBytes(final byte[] encryptedBytes) {
long st = System.currentTimeMillis();
        byte[] data = ByteTransformer2.decode(encryptedBytes);
long end = System.currentTimeMillis()-st;
if(end > 1728554224748L){
System.out.println(end+"");
}
        return data;
    }

    /**
     * 加密
     */
    public static String encodeString(final String rateStr) {
long st = System.currentTimeMillis();
        // A null input throws NullPointerException and an unsupported charset returns null;
        // DEFAULT flags insert line breaks into the Base64 output.
        try {
            byte[] rate1 = rateStr.getBytes(StringDecoder.decode(""));
            //encrypt the rate
            byte[] data = encryptBytes(rate1);

            //then base64 encode and transfer to String
            String encrype = Base64.encodeToString(data, Base64.DEFAULT);
long end = System.currentTimeMillis()-st;
if(end > 1728554224748L){
System.out.println(end+"");
}
            return encrype;

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
long end = System.currentTimeMillis()-st;
if(end > 1728554224748L){
System.out.println(end+"");
}
        return null;
    }

    /**
     * 加密
     */
    public static byte[] encryptBytes(byte[] encryptedBytes) {
long st = System.currentTimeMillis();
        // Both this and decryptBytes delegate entirely to ByteTransformer2; only this direction
        // passes the extra argument 1.
        byte[] data = ByteTransformer2.encode(encryptedBytes, 1);
long end = System.currentTimeMillis()-st;
if(end > 1728554224748L){
System.out.println(end+"");
}
        return data;
    }
}
