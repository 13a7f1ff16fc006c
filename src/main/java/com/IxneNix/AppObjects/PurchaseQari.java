/*
 * Pairs a QariKey with a purchase flag that defaults to false. Both fields are package-private, so
 * code in the same package can reach them without the accessors.
 */
package com.IxneNix.AppObjects;

public class PurchaseQari {

    String QariKey;

    public String getQariKey() {
        return QariKey;
    }

    public void setQariKey(String qariKey) {
        QariKey = qariKey;
    }

    public boolean isPurchase() {
        return purchase;
    }

    public void setPurchase(boolean purchase) {
        this.purchase = purchase;
    }

    boolean purchase;

}
