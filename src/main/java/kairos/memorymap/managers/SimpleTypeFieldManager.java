package kairos.memorymap.managers;

import kairos.memorymap.Context;
import kairos.memorymap.IFieldManager;
import kairos.memorymap.IFieldManagerBuilder;
import kairos.memorymap.IMemoryMapContext;

/** Manager that deals with attributes that have "simple" types, including
 * primitives, enumerations, and builtin objects (string, integer, double, etc.) */
public class SimpleTypeFieldManager extends AFieldManager {

    public static final IFieldManagerBuilder SINGLETON = new Builder();


    private SimpleTypeFieldManager( Context context )
    {
        super( context );
    }

    @Override
    protected void dealWith( IMemoryMapContext map )
    {
        // Only the toString text is written; the slot name carries no type.
        map.addSlot( fieldName, fieldValue.toString() );
    }


    private static class Builder implements IFieldManagerBuilder
    {
        @Override
        public IFieldManager build( Context context )
        {
            return new SimpleTypeFieldManager( context );
        }

        @Override
        public boolean accept( Object value )
        {
            if ( value == null ) return false;
            Class<?> fieldType = value.getClass();
            return isSimpleType( fieldType );
        }
    }


    /** Tells whether the given class carries a simple value i.e. boolean, string,
     * primitive (int, etc.), etc. */
    private static boolean isSimpleType( Class<?> fieldType )
    {
        // Classes are compared exactly, so subclasses, enum constants with their own bodies (whose
        // class is not an enum class) and other numbers such as BigDecimal are not simple.
        // isPrimitive is never true for a class taken from an object.
        return fieldType.isPrimitive()
                || fieldType.isEnum()
                || fieldType == String.class
                || fieldType == Class.class
                || fieldType == Boolean.class
                || fieldType == Integer.class
                || fieldType == Long.class
                || fieldType == Character.class
                || fieldType == Byte.class
                || fieldType == Short.class
                || fieldType == Float.class
                || fieldType == Double.class;
    }

}
