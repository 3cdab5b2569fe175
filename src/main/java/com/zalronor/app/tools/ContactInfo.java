package com.zalronor.app.tools;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One contact of the phone book, as ContactManager reads it: id -1 means the number is in no
 * local contact. account is the contact's in-app account, set once the contact is known to be
 * registered.
 */
public class ContactInfo implements Serializable {
    public int id = -1;
    public String name;
    public ArrayList<String> numbers = new ArrayList<String>();
    public String account;
    public boolean registered;
    public int favoriteIndex = -1;
}
