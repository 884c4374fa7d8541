/*
 * Plain holder for an account's code, user name and status, defaulting to 0.
 */
package org.veltarel.finance.model;

public class AccountRecord {
    public String accountCode;//账户
    public String accountName;//用户名
    public int status = 0;
}
