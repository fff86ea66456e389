package com.calnorix.templateproject.utils;

import java.lang.reflect.Field;

public class K2SoapUtils {


    /**
     * Reads "name=value;" pairs. Each value runs up to the next ';', so a value without a
     * following ';' makes substring throw. Only the first occurrence of each name counts, and it
     * can also match inside a longer name. Only String, int/Integer and float/Float fields are set.
     */
    public static void parseBusinessObject(String bo , Object object ) throws IllegalAccessException {
        Field[] fields = object.getClass().getDeclaredFields();
        Class<?> type;

        for(int i = 0 ; i < fields.length ; i ++) {
            type = fields[i].getType();
            fields[i].setAccessible(true);

            String fieldName = fields[i].getName()+ "=";
            if(bo.contains(fieldName)){
                String value = bo.substring(bo.indexOf(fieldName)+fieldName.length(), bo.indexOf(";", bo.indexOf(fieldName)));
                if(value.length() == 0)continue;

                // set unboxes for primitive fields and also fills Integer and Float fields.
                if(type.equals(String.class))
                    fields[i].set(object, value);
                else if(type.equals(Integer.TYPE) || type.equals(Integer.class))
                    fields[i].set(object, Integer.valueOf(value));
                else if(type.equals(Float.TYPE) || type.equals(Float.class))
                    fields[i].set(object, Float.valueOf(value));

            }
        }
    }
}
