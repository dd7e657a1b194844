/*
 * Mutable record for one news item: title, weblink, body and image strings plus a selected flag.
 * The strings start empty rather than null, each setter stores its value without checks and
 * returns true, and ToggleSelected flips the flag. Display does nothing.
 */
package com.telmerix.punkrockdj;

public class NewsElement 
{

	private String title ="";
	private String weblink ="";
	private String body ="";
	private String image ="";
	
	private boolean selected = false;
	
	public NewsElement()
	{
		
	}
	
	/**
	 * Body and image are reset to empty and the item starts unselected, matching the field
	 * defaults.
	 */
	public NewsElement(String newTitle, String newWeblink)
	{
		title = newTitle;
		weblink = newWeblink;
		body = "";
		image = "";
		
		selected = false;
	}
	
	public boolean SetTitle(String newTitle)
	{
		title = newTitle;
		return true;
	}

	public boolean SetWeblink(String newWeblink)
	{
		weblink = newWeblink;
		return true;
	}

	public boolean SetSelected(boolean value)
	{
		selected = value;
		return true;
	}

	public boolean ToggleSelected()
	{
		if (selected == true)
			selected = false;
		else
			selected = true;
		
		return true;
		
	}

	public boolean SetBody(String newBody)
	{
		body = newBody;
		return true;
	}

	public boolean SetImage(String newImage)
	{
		image = newImage;
		return true;
	}

	public String GetTitle()
	{
		return title;
	}

	public String GetWeblink()
	{
		return weblink;
	}

	public String GetBody()
	{
		return body;
	}

	public String GetImage()
	{
		return image;
	}

	public boolean GetSelected()
	{
		return selected;
	}
	
	public void Display()
	{

	}
	
}
