/*
 * Serializable product description: name, brand, model, color, price and quantity, stored through
 * simple setters with no checks.
 */
package com.eltanix.entitypojo;

import java.io.Serializable;

public final class Product implements Serializable {
    private String name;
    private String brand;
    /**
     * price is a string, so currency signs or decimals stay as given; quantity is an int that
     * starts at 0 and accepts any value, negatives included.
     */
    private String price;
    private int quantity;
    private String model;
    private String color;
    
    public final String getName() {
        return name;
    }
    
    public final void setQuantity(int quantity) {
        this.quantity = quantity;
    }
    
    public final void setName (String name) {
        this.name = name;
    }
    
    public final String getBrand() {
        return brand;
    }
    
    public final void setBrand (String brand) {
        this.brand = brand;
    }
    
    public final String getColor (){
        return color;
    }
    
    public final void setModel (String model) {
        this.model = model;
    }
    
    public final void setPrice (String price) {
        this.price = price;
    }
    
    public final void setColor (String color) {
        this.color = color;
    }
}
