package app.curve14;

import java.lang.annotation.Annotation;
import java.util.List;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;

/**
 * A member of a class as the serializer sees it (app.curve10.SerializerRegistry binds an object's
 * members to nodes): its name and type, the exceptions it declares and its annotations, how a value
 * is set on an object and how a read value is unwrapped.
 */
public abstract class MemberBase {

    protected final String name;

    protected final Class<?> type;

    public MemberBase(String name, Class<?> type) {
        this.name = name;
        this.type = type;
    }

    public abstract Class<?>[] getExceptionTypes();

    /** The member's name. */
    public String getKey() {
        return name;
    }

    /** The class the member declares its values to be. */
    public Class<?> getValueClass() {
        return type;
    }

    /** The type arguments the member declares (the items' class of a list), or null where it declares none. */
    public Class<?>[] getArgTypes() {
        return null;
    }

    /** The value the member holds on the object; a member with nothing behind it holds none. */
    public Object getValue(Object target) {
        return null;
    }

    /** Sets the member of the target to the value. */
    public abstract void assign(Object target, Object value) throws Exception;

    /** The value as read, unwrapped into the one the member holds. */
    public abstract Object unwrap(Object value);

    public abstract List<Annotation> getDeclaredAnnotations();

    /** The annotation of the type on the member, or null when it has none. */
    public abstract <A extends Annotation> A getAnnotation(Class<A> type);

    /** Hands the whole sample table to the search: the plain member has no walk of its own. */
    public void execute(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
