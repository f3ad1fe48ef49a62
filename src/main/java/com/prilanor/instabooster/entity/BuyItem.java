/*
 * Data object for one purchasable item as plain getters and setters. It holds a name, a resource
 * id, a color, and amount, sales and price texts, plus a flag read through getBestflag. Each of
 * the three constructors sets every field, some with defaults.
 */
package com.prilanor.instabooster.entity;

public class BuyItem {
    private String name;
    private Integer resourceId;
    private Integer color;
    private String amount;
    private String sales;
    private String prices;
    /**
     * Boxed Boolean, so it can be null; only the two-argument constructor leaves it unset.
     */
    private Boolean bestflag;
    public Boolean getBestflag() {
        return bestflag;
    }

    public void setBestflag(Boolean bestflag) {
        this.bestflag = bestflag;
    }
    public BuyItem(String name, Integer resourceId, Integer color, String amount, String sales, String prices,Boolean bestflag) {
        this.name = name;
        this.resourceId = resourceId;
        this.color = color;
        this.amount = amount;
        this.sales = sales;
        this.prices = prices;
        this.bestflag = bestflag;
    }

    /**
     * Short form for an item with only a name and a resource id. Color becomes 0 and the three
     * texts become empty strings, but bestflag stays null, so getBestflag returns null for such
     * items.
     */
    public  BuyItem(String name,Integer resourceId ){
        this.name=name;
        this.resourceId=resourceId;
        color=0;
        amount="";
        sales="";
        prices="";
    }
    /**
     * Same as the seven-argument constructor with bestflag fixed to false.
     */
    public BuyItem(String name, Integer resourceId, Integer color, String amount, String sales, String prices) {
        this.name = name;
        this.resourceId = resourceId;
        this.color = color;
        this.amount = amount;
        this.sales = sales;
        this.prices = prices;
        this.bestflag=false;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getResourceId() {
        return resourceId;
    }

    public void setResourceId(Integer resourceId) {
        this.resourceId = resourceId;
    }

    public Integer getColor() {
        return color;
    }

    public void setColor(Integer color) {
        this.color = color;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getPrices() {
        return prices;
    }

    public void setPrices(String prices) {
        this.prices = prices;
    }
}
