package com.easemob.exceptions;

/** Stand-in for the Easemob chat SDK 2.x: a failed chat call, e.g. a missing message attribute. */
public class EaseMobException extends Exception {

    public EaseMobException(String message) {
        super(message);
    }
}
