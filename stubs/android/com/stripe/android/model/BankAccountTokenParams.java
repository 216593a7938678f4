/*
 * Stand-in for Stripe's Android SDK (see com.stripe.android.Stripe): the bank account data a
 * token is made from.
 */
package com.stripe.android.model;

public class BankAccountTokenParams {
    public enum Type { Individual, Company }

    private final String country;
    private final String currency;
    private final String accountNumber;
    private final Type accountHolderType;
    private final String accountHolderName;
    private final String routingNumber;

    public BankAccountTokenParams(String country, String currency, String accountNumber, Type accountHolderType,
                                  String accountHolderName, String routingNumber) {
        this.country = country;
        this.currency = currency;
        this.accountNumber = accountNumber;
        this.accountHolderType = accountHolderType;
        this.accountHolderName = accountHolderName;
        this.routingNumber = routingNumber;
    }

    public String getCountry() {
        return country;
    }

    public String getCurrency() {
        return currency;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public Type getAccountHolderType() {
        return accountHolderType;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public String getRoutingNumber() {
        return routingNumber;
    }
}
