package net.drarimex.si.sol.ens.cv.handinjuryNative.wikiText;

import java.io.StringWriter;

import net.java.textilej.parser.MarkupParser;
import net.java.textilej.parser.builder.HtmlDocumentBuilder;
import net.java.textilej.parser.markup.mediawiki.MediaWikiDialect;

/**
 * Wrapper around the textileJ library. 
 * Converts MediaWiki text to HTML and cleans HTML text up so it can be shown as a Spannable.
 *
 */

public class WikiTextParser {

	
	// Debug Tag for debug output via the android.util.Log class...
	private static final String DebugTag = "WikiTextParser";

	// instance of the object for the singelton pattern...
	private static WikiTextParser Instance = null;
	private StringWriter HTMLStringWriter = null;
	private HtmlDocumentBuilder HtmlDocBuilder = null;

	private MarkupParser WikiMarkupParser = null;
	
	private WikiTextParser() {
		this.WikiMarkupParser = new MarkupParser(new MediaWikiDialect());

	}

	/**
	 * This is a lazily created singleton without synchronization, so it must only be used from one
	 * thread.
	 */
	public static WikiTextParser getInstance() {
		if (null == Instance) {
			Instance = new WikiTextParser();
		}

		return Instance;
	}
	
	/**
	 * After release the next getInstance builds a new parser, while references still held keep the
	 * old one alive.
	 */
	public void release() {
		Instance = null;
	}

	public String convertWikiText2HTML(String WikiText) {
		// A new writer and builder are made for each call, so output from an earlier call never
		// carries over.
		this.HTMLStringWriter = new StringWriter();
		this.HtmlDocBuilder = new HtmlDocumentBuilder(this.HTMLStringWriter);
		// Only a fragment is emitted, without html or body tags, so Html.fromHtml gets just the
		// content.
		this.HtmlDocBuilder.setEmitAsDocument(false);
		
		WikiMarkupParser.setBuilder(this.HtmlDocBuilder);

		this.WikiMarkupParser.parse(WikiText);

		return this.cleanHtmlTextForSpannable(this.HTMLStringWriter.toString());
	}
	
	public String cleanHtmlTextForSpannable(String HtmlText) {
		// List markup becomes bullet lines because Spannable HTML has no list support. For
		// example, "<li>a</li>" becomes "<strong>&#8226;</strong> a<br>".
		String Result = HtmlText
				.replaceAll("<span\\s+class=\"emphasis\"[^>]*>(.*?)</span>", "<strong>$1</strong>")
				.replace("<p>", "")
				.replace("</p>", "")
				.replace("<ul>", "")
				.replace("</ul>", "")
				.replace("<li>", "<strong>&#8226;</strong> ")
				.replace("</li>", "<br>")
				.replace("\n", "<br>");

		// Drop a trailing <br> at the end of the text.
		int LastEnd = Result.lastIndexOf("<br>");
		// This strips a final <br> only when nothing but white space follows it, so no text of the
		// last line is lost.
		if ((LastEnd != -1) && Result.substring(LastEnd + 4).trim().isEmpty()) {
			Result = Result.substring(0, LastEnd);
		}

		return Result;
	}
}
