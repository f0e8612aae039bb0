/*
 * Wraps a reflected Method or Constructor as a generic declaration whose declaring class is typed
 * by T and whose result is typed by R. The method variant exposes the method's own type variables.
 * The constructor variant merges the class's type variables with the constructor's own and can
 * detect and drop the hidden outer-instance parameter that inner and local classes receive.
 */
package unnamed;

import com.google.common.annotations.Beta;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Arrays;

@Beta
@SuppressWarnings("unchecked")
public abstract class Invokable<T, R> extends MemberBase implements GenericDeclaration {

    public <M extends AccessibleObject & Member> Invokable(M member) {
        super(member);
    }

    @Override
    public final Class<? super T> getDeclaringClass() {
        // Unchecked cast that narrows the reflected declaring class to the T bound of this
        // wrapper.
        return (Class<? super T>) super.getDeclaringClass();
    }

    public static class MethodInvokable<T> extends Invokable<T, Object> {
        public final Method method;

        public MethodInvokable(Method method) {
            super(method);
            this.method = method;
        }

        @Override
        public final TypeVariable<?>[] getTypeParameters() {
            return method.getTypeParameters();
        }

    }

    public static class ConstructorInvokable<T> extends Invokable<T, T> {
        public final Constructor<?> constructor;

        public ConstructorInvokable(Constructor<?> constructor) {
            super(constructor);
            this.constructor = constructor;
        }

        @Override
        public final TypeVariable<?>[] getTypeParameters() {
            // Class type variables come first, then the constructor's own: a class declaring <A,
            // B> with a constructor declaring <C> gives [A, B, C].
            TypeVariable<?>[] declaredByClass = getDeclaringClass().getTypeParameters();
            TypeVariable<?>[] declaredByConstructor = constructor.getTypeParameters();
            TypeVariable<?>[] result = new TypeVariable<?>[declaredByClass.length
                    + declaredByConstructor.length];
            System.arraycopy(declaredByClass, 0, result, 0, declaredByClass.length);
            System.arraycopy(declaredByConstructor, 0, result,
                    declaredByClass.length, declaredByConstructor.length);
            return result;
        }

        // Whether the constructor receives an implicit outer instance as its first parameter.
        public final boolean hasOuterInstance() {
            // Checks from innermost scope outward: a class declared inside a constructor always
            // has an outer instance, one inside a method has it only if the method is non-static,
            // a top-level class never does, and a member class has it only when not declared
            // static.
            Class<?> declaringClass = constructor.getDeclaringClass();
            Constructor<?> enclosing = declaringClass.getEnclosingConstructor();
            if (enclosing != null) {
                return true;
            } else {
                Method enclosingMethod = declaringClass.getEnclosingMethod();
                if (enclosingMethod != null) {
                    return !Modifier.isStatic(enclosingMethod.getModifiers());
                } else {
                    if (declaringClass.getEnclosingClass() == null) {
                        return false;
                    } else {
                        return !Modifier.isStatic(declaringClass.getModifiers());
                    }
                }
            }
        }

        public Type[] getExplicitParameterTypes() {
            Type[] types = constructor.getGenericParameterTypes();
            // The first parameter is dropped only when the generic and raw parameter lists have
            // equal length and the raw first type is the enclosing class. If the generic signature
            // already omits the outer parameter, the lengths differ and the array is returned
            // unchanged. For a non-static Inner(String) with raw parameters (Outer, String), this
            // returns [String].
            if (types.length > 0 && hasOuterInstance()) {
                Class<?>[] rawParamTypes = constructor.getParameterTypes();
                if (types.length == rawParamTypes.length
                        && rawParamTypes[0] == getDeclaringClass().getEnclosingClass()) {
                    return Arrays.copyOfRange(types, 1, types.length);
                }
            }
            return types;
        }

    }

}
