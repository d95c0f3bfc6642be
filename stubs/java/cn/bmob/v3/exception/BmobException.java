/*
 * Stand-in for the Bmob cloud client's BmobException: its message carries the error code.
 */
package cn.bmob.v3.exception;

/**
 * Unlike the real BmobException, this has no getErrorCode; the code is only in the message.
 */
public class BmobException extends Exception {

    public BmobException(int code, String message) {
        super("errorCode:" + code + ",errorMsg:" + message);
    }
}
