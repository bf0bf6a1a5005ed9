/*
 * Adapts a StdSession to Spring Security's Authentication: name, credentials and principal all
 * come from that session. It counts as authenticated when a session was given at construction,
 * until setAuthenticated changes that. It reports no authorities and no details, and
 * StdSession.get returns its principal only while it is authenticated.
 */
package com.obtabex.spring.access;

import com.obtabex.utils.log.StdLogger;

import java.util.ArrayList;
import java.util.Collection;

import lombok.Getter;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;

public class StdAuthentication implements Authentication
{

	protected static final StdLogger logger = StdLogger.get(StdAuthentication.class);

	private boolean isAuthenticated;

	@Getter
	protected Authentication nativeAuthentication;

	protected StdSession session;

	public StdAuthentication(Authentication nativeAuthentication, StdSession session)
	{
		this.nativeAuthentication = nativeAuthentication;
		this.session = session;
		this.isAuthenticated = session != null;
	}

	@Override
	public String getName()
	{
		return session.getName();
	}

	@Override
	public Object getCredentials()
	{
		return session.getAccessToken();
	}

	@Override
	public Object getDetails()
	{
		logger.error("Unimplemented method");
		return null;
	}

	@Override
	public Object getPrincipal()
	{
		return session;
	}

	@Override
	public boolean isAuthenticated()
	{
		return isAuthenticated;
	}

	@Override
	public void setAuthenticated(boolean isAuthenticated) throws IllegalArgumentException
	{
		this.isAuthenticated = isAuthenticated;
	}

	@Override
	public Collection<? extends GrantedAuthority> getAuthorities()
	{
		// A new empty list on each call, so no authorities are ever granted.
		return new ArrayList<>();
	}

	/**
	 * Copies fields from fromSession into the held session in place and returns that same object,
	 * so the principal seen by StdSession.get is updated rather than replaced.
	 */
	public StdSession updateSession(StdSession fromSession)
	{
		session.update(fromSession);
		return session;
	}

}
