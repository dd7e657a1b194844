/*
 * Holds the settings for one news source: a name, language, link and image, plus three
 * class/tag/attribute triples for summary, news and image. Each triple is set together by one call
 * and read back through three separate getters. Every setter stores its arguments without checks
 * and returns true, and Display does nothing.
 */
package com.telmerix.punkrockdj;

public class NewsSource 
{
	private String MainName = "";
	private String Language = "";
	private String MainLink = "";
	private String MainImage = "";

	private String SummaryClass = "";
	private String SummaryTag = "";
	private String SummaryAttr = "";

	private String NewsClass = "";
	private String NewsTag = "";
	private String NewsAttr = "";

	/**
	 * Unlike the other fields these have no initialiser; only the no-argument constructor and
	 * SetImage give them values.
	 */
	private String ImageClass;
	private String ImageTag;
	private String ImageAttr;

	
	public NewsSource()
	{
		ImageClass = "";
		ImageTag = "";
		ImageAttr = "";
	}
	
	/**
	 * After this constructor the image triple is still null, so GetImageClass, GetImageTag and
	 * GetImageAttr return null until SetImage is called.
	 */
	public NewsSource(String name, String link)
	{
		MainName = name;
		MainLink = link;
		MainImage = "";
		Language = "";

		SummaryClass = "";
		SummaryTag = "";
		SummaryAttr = "";

		NewsClass = "";
		NewsTag = "";
		NewsAttr = "";

	}
	
	
	
	public boolean SetMainName(String name)
	{
		MainName = name;
		return true;
	}

	public boolean SetMainLink(String link)
	{
		MainLink = link;
		return true;
	}

	public boolean SetMainImage(String image)
	{
		MainImage = image;
		return true;
	}

	public boolean SetLanguage(String language)
	{
		Language = language;
		return true;
	}

	/**
	 * The three values are stored together in one call, and each can be read back later through
	 * its own getter.
	 */
	public boolean SetSummary(String summaryClass, String summaryTag, String summaryAttr)
	{
		SummaryClass = summaryClass;		
		SummaryTag = summaryTag;
		SummaryAttr = summaryAttr;
		return true;
	}
	
	public boolean SetNews(String newsClass, String newsTag, String newsAttr)
	{
		NewsClass = newsClass;		
		NewsTag = newsTag;
		NewsAttr = newsAttr;
		return true;
	}
	
	public boolean SetImage(String imageClass, String imageTag, String imageAttr)
	{
		ImageClass = imageClass;
		ImageTag = imageTag;
		ImageAttr = imageAttr;
		return true;
	}
	
	public String GetMainName()
	{
		return MainName;
	}
	
	public String GetMainLink()
	{
		return MainLink;
	}
	
	public String GetMainImage()
	{
		return MainImage;
	}
	
	public String GetLanguage()
	{
		return Language;
	}
	
	public String GetSummaryClass()
	{
		return SummaryClass;
	}
	
	public String GetSummaryTag()
	{
		return SummaryTag;
	}
	
	public String GetSummaryAttr()
	{
		return SummaryAttr;
	}
	
	public String GetNewsClass()
	{
		return NewsClass;
	}
	
	public String GetNewsTag()
	{
		return NewsTag;
	}
	
	public String GetNewsAttr()
	{
		return NewsAttr;
	}
	
	public String GetImageClass()
	{
		return ImageClass;
	}
	
	public String GetImageTag()
	{
		return ImageTag;
	}
	
	public String GetImageAttr()
	{
		return ImageAttr;
	}
	
	public void Display()
	{

	}
	
}
