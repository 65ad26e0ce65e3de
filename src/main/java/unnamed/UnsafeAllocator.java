/*
 * Creates objects of a given class without running any constructor, using sun.misc.Unsafe, so
 * their fields start at default values.
 */
package unnamed;

import org.objenesis.ObjenesisException;
import org.objenesis.instantiator.ObjectInstantiator;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

public class UnsafeAllocator<T> implements ObjectInstantiator<T>
{
    /**
     * Fetched once through reflection on the private theUnsafe field and shared by all instances;
     * lookup failures surface as ObjenesisException from the constructor.
     */
    public static Unsafe unsafe;
    public final Class<T> type;
    
    public UnsafeAllocator(final Class<T> type) {
        if (UnsafeAllocator.unsafe == null) {
            final Field declaredField;
            try {
                declaredField = Unsafe.class.getDeclaredField("theUnsafe");
            }
            catch (NoSuchFieldException ex) {
                throw new ObjenesisException(ex);
            }
            declaredField.setAccessible(true);
            try {
                UnsafeAllocator.unsafe = (Unsafe)declaredField.get(null);
            }
            catch (IllegalAccessException ex2) {
                throw new ObjenesisException(ex2);
            }
        }
        this.type = type;
    }
    
    @Override
    public T newInstance() {
        try {
            // A class that can't be allocated, such as an interface or abstract class, throws
            // InstantiationException, which is rethrown wrapped.
            return type.cast(unsafe.allocateInstance(type));
        }
        catch (InstantiationException ex) {
            throw new ObjenesisException(ex);
        }
    }
}
