package com.zalronor.app.model;

/**
 * One line the dial panel can suggest while digits are typed: a number, with the name of its
 * contact or call record ("" when it has none), and that name as dial-pad digits.
 */
public class ContactItem {
    public String name;
    public String number;
    /** The name's pinyin as dial-pad digits, e.g. "zhangsan" gives "94264726". */
    public String nameDigits;
    /** The initials of the name's syllables as dial-pad digits, e.g. "zs" gives "97". */
    public String initialDigits;
}
