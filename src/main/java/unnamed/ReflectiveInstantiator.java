/*
 * Creates instances of a class through two private static methods of ObjectStreamClass found by
 * reflection. One yields a constructor id, and the other builds an object of a given class from
 * such an id. Both are looked up once in the constructor and stored. newInstance then only invokes
 * the stored method with the stored type and id, which is always the id computed for Object.class
 * rather than for the target type.
 */
package unnamed;

import org.objenesis.ObjenesisException;
import org.objenesis.instantiator.ObjectInstantiator;

import java.io.ObjectStreamClass;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectiveInstantiator<T> implements ObjectInstantiator<T> {

    public final Class<T> type;
    public final Method newInstanceMethod;
    public final Long constructorId;

    public ReflectiveInstantiator(Class<T> type) {
        this.type = type;
        // Both reflective lookups happen once here, so a platform without these methods fails at
        // construction with ObjenesisException.
        this.newInstanceMethod = getNewInstanceMethod();
        this.constructorId = getConstructorId();
    }

    /**
     * Calls the private method for Object.class, with setAccessible lifting the access check. Each
     * reflective failure, runtime ones included, is rethrown as ObjenesisException.
     */
    public static Long getConstructorId() {
        try {
            Method getConstructorIdMethod = ObjectStreamClass.class.getDeclaredMethod("getConstructorId", Class.class);
            getConstructorIdMethod.setAccessible(true);
            return (Long) getConstructorIdMethod.invoke(null, Object.class);
        } catch (RuntimeException e) {
            throw new ObjenesisException(e);
        } catch (NoSuchMethodException e) {
            throw new ObjenesisException(e);
        } catch (IllegalAccessException e) {
            throw new ObjenesisException(e);
        } catch (InvocationTargetException e) {
            throw new ObjenesisException(e);
        }
    }

    /**
     * Only looks the method up; it is invoked later, in newInstance, with a Class and a long id.
     */
    public static Method getNewInstanceMethod() {
        try {
            Method newInstanceMethod = ObjectStreamClass.class.getDeclaredMethod("newInstance", Class.class, long.class);
            newInstanceMethod.setAccessible(true);
            return newInstanceMethod;
        } catch (RuntimeException e) {
            throw new ObjenesisException(e);
        } catch (NoSuchMethodException e) {
            throw new ObjenesisException(e);
        }
    }

    /**
     * type.cast checks the created object against type before it is returned.
     */
    @Override
    public T newInstance() {
        try {
            // Any failure, including one thrown during creation, is wrapped in
            // ObjenesisException.
            return type.cast(newInstanceMethod.invoke(null, type, constructorId));
        } catch (Exception e) {
            throw new ObjenesisException(e);
        }
    }
}
