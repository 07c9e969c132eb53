package kairos.memorymap.managers;

import kairos.memorymap.Context;
import kairos.memorymap.IFieldManager;
import kairos.memorymap.IMemoryMapContext;

/** Parent of every field manager, dealing with name + value and a few common
 * operations. Most of time, a field manager deals with value from the field
 * and write converted value to the MemoryMap, at the expected memory address, 
 * with the expected visual size.
 * */
abstract class AFieldManager implements IFieldManager  {

    /** Field to process */
    protected String fieldName ;
    /** Value to process */
    protected Object fieldValue ;
    /** Current context */
    protected Context context ;
    
    protected AFieldManager( Context context )
    {
        this.context = context ;
    }


    /**
     * Name and value are kept in fields for dealWith(map), so a manager instance only holds the
     * field of the current call.
     */
    @Override
    public final void dealWith( String fieldName, Object fieldValue, IMemoryMapContext map )
    {
        this.fieldName = fieldName ;
        this.fieldValue = fieldValue ;
        
        dealWith( map );
    }
    
    
    /** Deals with the current field/value to write it at the expected memory
     * address, etc. */
    abstract protected void dealWith( IMemoryMapContext map ) ;

}
