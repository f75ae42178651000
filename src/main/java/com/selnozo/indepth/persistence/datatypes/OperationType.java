/*
 * An ORMLite persister for fields that hold a Class. It writes the fully qualified class name and
 * loads the class by that name when reading.
 */
package com.selnozo.indepth.persistence.datatypes;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.StringType;

import java.sql.SQLException;

/** Persists a field that holds an operation's class as the class name. */
public class OperationType extends StringType
{
    private static final OperationType SINGLETON = new OperationType();

    private OperationType()
    {
        super(SqlType.STRING, new Class<?>[]{Class.class});
    }

    public static OperationType getSingleton()
    {
        return SINGLETON;
    }

    @Override
    public Object javaToSqlArg(FieldType fieldType, Object javaObject)
    {
        return ((Class<?>)javaObject).getName();
    }

    @Override
    public Object sqlArgToJava(FieldType fieldType, Object sqlArg, int columnPos) throws SQLException
    {
        try
        {
            // Class.forName also initializes the class. If no class on the classpath has this
            // name, the read fails with an SQLException that carries the name and the cause.
            return Class.forName((String)sqlArg);
        }
        catch (ClassNotFoundException e)
        {
            throw new SQLException("Unknown operation " + sqlArg, e);
        }
    }
}
