/*
 * Reduces a dialled number by removing spaces, then at most one leading prefix from a fixed list,
 * then hyphens.
 */
package com.zalronor.app.util;

import java.util.Arrays;
import java.util.List;

public final class PhoneNumberNormalizer
{
    public static String normalizePhone(String passNum)
    {
        if ((passNum == null) || (passNum.replaceAll(" ", "").length() == 0))
        {
            return "";
        } else
        {
            passNum = passNum.replaceAll(" ", "");
            // Prefixes are tried in list order and only the first match is cut. So "+86
            // 138-1234-5678" becomes "+86138-1234-5678", then "138-1234-5678", then "13812345678".
            List<String> prefix = Arrays.asList("86", "+86", "12593", "12580", "17951", "17909", "17911");
            
            for(int i=0;i<prefix.size();i++){
            	if(passNum.startsWith( prefix.get(i) )){
            		passNum = passNum.substring( prefix.get(i).length() );
            		break;
            	}
            }
            
            return passNum.replaceAll("-", "");
        }
    }
}
