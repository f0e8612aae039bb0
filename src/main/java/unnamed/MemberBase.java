/*
 * Keeps one reflected Field, Method or Constructor in two views: annotation lookups go through its
 * AccessibleObject side, the declaring class through its Member side.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Member;

/** Wraps a reflected member and answers for it. */
public class MemberBase {
    public final AccessibleObject accessibleObject;
    public final Member member;

    /**
     * The intersection bound makes the caller pass one object that is both, so the two fields
     * always refer to the same member.
     */
    public <M extends AccessibleObject & Member> MemberBase(M member) {
        this.accessibleObject = member;
        this.member = member;
    }

    public Class<?> getDeclaringClass() {
        return member.getDeclaringClass();
    }

    public <A extends Annotation> A getAnnotation(Class<A> annotationClass) {
        return accessibleObject.getAnnotation(annotationClass);
    }

    public Annotation[] getAnnotations() {
        return accessibleObject.getAnnotations();
    }

    public Annotation[] getDeclaredAnnotations() {
        return accessibleObject.getDeclaredAnnotations();
    }
}
