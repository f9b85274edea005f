package com.valnorix.guidelineshelperpool;

import androidx.activity.result.c_2;

public final class UsingActivityAdCallbackB extends c_2
{
	public final UsingActivity.AdLoadCallbackB owner;
	public UsingActivityAdCallbackB(UsingActivity.AdLoadCallbackB owner)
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
