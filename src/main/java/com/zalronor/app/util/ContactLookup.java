package com.zalronor.app.util;

import com.zalronor.app.contacts.ContactManager;

import alvoVan.max.project.im.MaxApplication;

import java.util.ArrayList;

/**
 * 查找同讯号的地址簿联系人
 *
 */

public final class ContactLookup
{
    public static String findNameByNumber( final String phoneNumber )
    {
        String result = null;

        if (ContactManager.isValidCode(phoneNumber))
        {
            result = findNameInGroup(phoneNumber);
        }
        else if (phoneNumber.length() >= 11)
        {
            final ArrayList< CallContactInfo > contactList = new ArrayList< CallContactInfo >();

            contactList.addAll(ContactManager.getInstance().getContactList());
            if (contactList.size() == 0)
            {
                return null;
            }

            for (CallContactInfo ui : contactList)
            {
                if (ui.phoneList.size() > 0)
                {
                    for (final String p : ui.phoneList)
                    {
                        if (phoneNumber.equals(p))
                        {
                            return ui.displayName;
                        }
                    }
                }
            }
        }
        return result;
    }

    public static CallContactInfo findContactByNumber( final String phoneNumber )
    {
        CallContactInfo contact = null;

        if (phoneNumber == null || "".equals(phoneNumber))
        {
            return contact;
        }
        else if ( !ContactManager.isValidCode(phoneNumber) )
        {
            contact = findContactByGroup(phoneNumber);
            if ( contact == null )
            {
                contact = null;
            }
        }
        else
        {
            contact = findContactByKey(phoneNumber);
        }

        return contact;
    }
    
    public static String getDisplayName( final String phoneNumber )
    {
        final CallContactInfo contact = findContactByNumber(phoneNumber);
        return contact != null ? contact.displayName : phoneNumber;
    }

    public static CallContactInfo findContactByGroup( final String phoneNumber )
    {
        final ArrayList< CallContactInfo > contactList = new ArrayList< CallContactInfo >();

        contactList.addAll(ContactManager.getInstance().getContactList());
        if ( contactList.size() == 0 )
        {
            return null;
        }

        for ( final CallContactInfo ui : contactList )
        {
            if ( ui.phoneList.size() > 0 )
            {
                for ( final String p : ui.phoneList )
                {
                    if ( phoneNumber.equals(p) )
                    {
                        return ui;
                    }
                }
            }
        }

        return null;
    }

    public static CallContactInfo findContactByKey( final String key )
    {
        final ArrayList< CallContactInfo > contactList = new ArrayList< CallContactInfo >();

        contactList.addAll(MaxApplication.getInstance().contacts);
        if ( contactList.size() == 0 )
        {
            return null;
        }

        for ( final CallContactInfo p : contactList )
        {
            if ( key.equals(p.key) )
            {
                return p;
            }
        }

        return null;
    }

    private static String findNameInGroup( final String name )
    {
        if ( name == null || "".equals(name) )
        {
            return null;
        }

        String result = null;
        try
        {
            result = findContactByKey(name).displayName;
        } catch (final Exception e) {
			e.printStackTrace();
        }

        return result;
    }

}
