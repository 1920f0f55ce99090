/*
 * A two-value result code: success or failure.
 */
package com.seldatia.ram;

public enum ErrorCode 
{
    ERR_SUCCESS,
    ERR_FAILURE

}
