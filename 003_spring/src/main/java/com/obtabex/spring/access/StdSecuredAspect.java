/*
 * Wraps every method carrying StdSecured. It reads the access code from the annotation and asks
 * StdSpringUtil.checkAccess whether it is allowed. It then either runs the method and returns its
 * result, or throws Spring's AccessDeniedException naming the code, the method and the user.
 */
package com.obtabex.spring.access;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.log.StdLogger;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.security.access.AccessDeniedException;

@Aspect
public class StdSecuredAspect
{
	private static final StdLogger logger = StdLogger.get(StdSecuredAspect.class);

	@Around("execution(* *(..)) && " + "@annotation(com.obtabex.spring.access.StdSecured)")
	public Object secureMethod(ProceedingJoinPoint pjp) throws Throwable
	{
		StdSecured securedAnnotation = getSecurableAnnotation((MethodSignature) pjp.getSignature());
		String accessCode = securedAnnotation.value();

		logger.trace(
				"AOP : Verifying access rights for method " + pjp.getSignature().toShortString());

		// The method body runs only when this is true; anything thrown by proceed passes through
		// unchanged.
		boolean canDo = StdSpringUtil.checkAccess(accessCode);

		if (canDo)
		{
			return pjp.proceed();
		}

		StdSession session = StdSession.get();

		// A session without a user, such as the empty one StdSession.get returns when nobody is
		// signed in, is reported as "unknown".
		throw new AccessDeniedException("Access (" + accessCode + ") is denied for method : "
				+ pjp.getSignature().toString() + " [user : "
				+ (session != null && !session.isAnonymous() ? session.getUser().toString() : "unknown") + "]");
	}

	private StdSecured getSecurableAnnotation(MethodSignature signature)
	{
		Method targetMethod = signature.getMethod();
		return targetMethod.getAnnotation(StdSecured.class);
	}

}
