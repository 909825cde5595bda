package app2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.curve14.MemberBase;

/**
 * The property context of a serializer (app.curve10.SerializerRegistry): the members of a class,
 * its fields that are neither static nor transient, from the topmost superclass down.
 */
public class ValueVisitor {

    public Set<MemberBase> fetch(Class<?> type) {
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        Set<MemberBase> members = new LinkedHashSet<>();
        for (Class<?> c : chain) {
            for (Field field : c.getDeclaredFields()) {
                int mods = field.getModifiers();
                if (!Modifier.isStatic(mods) && !Modifier.isTransient(mods) && !field.isSynthetic()) {
                    members.add(new FieldMember(field));
                }
            }
        }
        return members;
    }

    /** A member backed by a field, read and set reflectively. */
    private static final class FieldMember extends MemberBase {

        private final Field field;

        FieldMember(Field field) {
            super(field.getName(), field.getType());
            this.field = field;
            field.setAccessible(true);
        }

        @Override
        public Object getValue(Object target) {
            try {
                return field.get(target);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Class<?>[] getArgTypes() {
            Type generic = field.getGenericType();
            if (!(generic instanceof ParameterizedType)) {
                return null;
            }
            Type[] args = ((ParameterizedType) generic).getActualTypeArguments();
            Class<?>[] classes = new Class<?>[args.length];
            for (int i = 0; i < args.length; i++) {
                Type arg = args[i] instanceof ParameterizedType ? ((ParameterizedType) args[i]).getRawType() : args[i];
                classes[i] = arg instanceof Class ? (Class<?>) arg : Object.class;
            }
            return classes;
        }

        @Override
        public Class<?>[] getExceptionTypes() {
            return new Class<?>[0];
        }

        @Override
        public void assign(Object target, Object value) throws Exception {
            field.set(target, value);
        }

        @Override
        public Object unwrap(Object value) {
            return value;
        }

        @Override
        public List<Annotation> getDeclaredAnnotations() {
            return Arrays.asList(field.getDeclaredAnnotations());
        }

        @Override
        public <A extends Annotation> A getAnnotation(Class<A> type) {
            return field.getAnnotation(type);
        }
    }
}
