/*
 * An ORMLite persister that writes a FolioPart as its id string and reads the column back as a new
 * FolioPart with that id alone, so other state such as the installed flag is not kept.
 */
package com.selnozo.indepth.persistence.datatypes;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.StringType;
import com.selnozo.indepth.model.FolioPart;

/** Persists a FolioPart field as the part's id. */
public class FolioPartType extends StringType
{
    private static final FolioPartType SINGLETON = new FolioPartType();

    private FolioPartType()
    {
        super(SqlType.STRING, new Class<?>[]{FolioPart.class});
    }

    public static FolioPartType getSingleton()
    {
        return SINGLETON;
    }

    @Override
    public Object javaToSqlArg(FieldType fieldType, Object javaObject)
    {
        return ((FolioPart)javaObject).getId();
    }

    @Override
    public Object sqlArgToJava(FieldType fieldType, Object sqlArg, int columnPos)
    {
        // Each read makes a fresh object, not the part already held in memory.
        return new FolioPart((String)sqlArg);
    }
}
