/*
 * Turns each of five c_2 callbacks into state on the activity reached through the owning
 * UsingActivity.AdLoadCallback: every one sets interstitialLoadNeeded, and c and d also drop
 * interstitialAd, so after either the activity holds no ad until a new one loads.
 */
package com.valnorix.guidelineshelperpool;

import androidx.activity.result.c_2;

public final class UsingAdEventListener extends c_2
{
	public final UsingActivity.AdLoadCallback owner;
	public UsingAdEventListener(UsingActivity.AdLoadCallback owner)
	{
		super();
		this.owner = owner;
	}
	
	@Override
	public void b()
	{
		this.owner.activity.interstitialLoadNeeded = true;
	}
	
	@Override
	public void c()
	{
		this.owner.activity.interstitialAd = null;
		this.owner.activity.interstitialLoadNeeded = true;
	}
	
	@Override
	public void d()
	{
		this.owner.activity.interstitialAd = null;
		this.owner.activity.interstitialLoadNeeded = true;
	}
	
	@Override
	public void e()
	{
		this.owner.activity.interstitialLoadNeeded = true;
	}
	
	
	
	@Override
	public void f()
	{
		this.owner.activity.interstitialLoadNeeded = true;
	}
}
