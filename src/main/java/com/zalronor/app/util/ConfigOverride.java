package com.zalronor.app.util;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Properties;

import alvoVan.max.project.im.MaxApplication;

public final class ConfigOverride
{
    public static String getConfigValue( final String fileName,
            final String key )
    {
        String sd = null;
        ArrayList< String > keys = null;
        String result = null;
        // The test settings are read from the app's own files, where no other app can write them.
        final Properties temp = loadProperties(new File(MaxApplication.getInstance().getFilesDir(), "TestCongfig.txt").getPath());
        if ( temp != null )
        {
            sd = temp.getProperty("KEY");
            Logger.log("-----", "" + key);
            keys = parseKeyList(temp);
        }
        if ( sd != null && sd.equals("ture") && keys.contains(key) )
        {
            result = temp.getProperty(key);
        }
        else
        {
            result = alvoVan.max.ConfigUtil.getValue(fileName, key);
        }

        return result;
    }

    private static ArrayList< String > parseKeyList( final Properties prop )
    {
        final String names[];
        String tmp[] = null;
        String proptKeys = null;
        proptKeys = prop.getProperty("KEYS");

        final ArrayList< String > keys = new ArrayList< String >();
        tmp = proptKeys.split(",");
        names = tmp;
        Object obj;
        int i = 0;

        for ( int len = names.length; i < len; i++ )
        {
            obj = names[i];
            if ( !keys.contains(obj) )
            {
                keys.add((String)obj);
            }
        }
        return keys;
    }

    private static Properties loadProperties( final String fileFullName )
    {
        final Properties result = new Properties();
        try
        {
            final File file = new File(fileFullName);
            if ( file.exists() )
            {
                final FileInputStream is = new FileInputStream(fileFullName);
                result.load(is);
            }
            else
            {
                return null;
            }
        } catch (Exception e) {
        	e.printStackTrace();
            return null;
        }
        return result;
    }
    
}
