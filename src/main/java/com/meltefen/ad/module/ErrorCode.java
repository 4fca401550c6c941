/*
 * Holds server result codes; 301 marks an expired token.
 */
package com.meltefen.ad.module;

public class ErrorCode {
    /**
     * token过期
     */
    public static final int TOKEN_OVERDUE = 301;
}
