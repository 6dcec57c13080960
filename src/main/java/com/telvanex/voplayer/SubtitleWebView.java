/*
 * Renders subtitles and ad banners in a WebView overlay by loading one generated HTML page with
 * embedded JavaScript, then driving it through javascript: URLs passed to loadUrl. Each Java show
 * or remove method becomes a call to a page function, with string arguments passed through
 * escapeJs and integers inserted as bare literals. The page loads asynchronously, so the view
 * keeps the maximum video size, custom CSS and UI-on-top flag in fields and replays them from
 * onPageReady. A banner requested during loading is held and sent from there too. Scrolling and
 * touch handling are disabled, so the view only draws on top of whatever lies beneath it.
 */
package com.telvanex.voplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// the WebView on which subtitles and ad banners are rendered;
// rendering relies on calling javascript functions of the page loaded at setup
class SubtitleWebView extends WebView {
  /**
   * Last value given to setUiOnTop. It is kept here even while the page is still loading, and
   * onPageReady pushes it to the page's setUIOnTop function once loading has finished.
   */
  private boolean uiOnTop = false;
  /**
   * Set false just before the page starts loading and true only in onPageReady. showAdBanner and
   * setUiOnTop read it to decide whether to call into the page now or to wait for the replay.
   */
  private boolean pageLoaded = false;
  /**
   * CSS text last passed to setCustomStyle, re-injected by onPageReady after loading. A null value
   * is sent to the page as an empty string, which empties the injected style element.
   */
  private String customStyle = null;
  /**
   * Width in pixels that the page uses as the base for TTML px and percent conversions. It stays 0
   * until setMaxResolution is called, and the page ignores a pair containing a 0, so it keeps its
   * built-in 1280 by 720 base.
   */
  private int maxVideoWidth = 0;
  /**
   * Height counterpart of maxVideoWidth, used by the page to turn TTML px values into vh units. It
   * follows the same zero rule.
   */
  private int maxVideoHeight = 0;
  
  /**
   * True when showAdBanner ran before the page had finished loading. onPageReady then runs
   * pendingBannerScript and clears this flag.
   */
  private boolean bannerPending = false;
  /**
   * Complete javascript: URL of the most recent banner request. Only one is kept, so a second
   * banner requested while the page is loading replaces the first, and only the last one is shown
   * after loading.
   */
  private String pendingBannerScript = null;
  
  /**
   * Starts loading the rendering page right away. Until its onPageFinished callback fires, calls
   * that depend on page functions are either stored for replay or sent without waiting, depending
   * on the method.
   */
  protected SubtitleWebView(Context context) {
    super(context);
    // Every other method of the view calls into the page that this setup loads, so it has to run
    // before any of them.
    setupWebView();
  }

  // javascript is needed for subtitle styling and rendering in the page
  @SuppressLint("SetJavaScriptEnabled")
  private void setupWebView() {
    // All settings are applied before loadDataWithBaseURL is called, so they are already in force
    // for the first and only page load.
    WebSettings webSettings = getSettings();
    // Required because every subtitle and banner operation is a call to a JavaScript function
    // defined in the generated page.
    webSettings.setJavaScriptEnabled(true);
    // Network loads stay allowed because banners are shown as img elements whose src is the
    // mediaUri passed to showAdBanner.
    webSettings.setBlockNetworkLoads(false);
    // Remote images are allowed as well, since banner media is fetched as images from the network.
    webSettings.setBlockNetworkImage(false);
    // Geolocation is turned off, and nothing in the page uses it.
    webSettings.setGeolocationEnabled(false);

    // setMixedContentMode only exists from API 21 on. On older platforms the call is skipped and
    // the platform's default mixed-content behaviour applies.
    if (android.os.Build.VERSION.SDK_INT >= 21) {
        // Lets the page load http resources, such as banner images, whatever scheme the page
        // itself has.
        getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }

    // The client overrides only page completion. onPageFinished is the sole trigger that marks the
    // page ready and replays the stored state.
    setWebViewClient(
      new WebViewClient() {
        // Runs after the generated HTML has finished loading. super is called first so the default
        // client behaviour is kept.
        public void onPageFinished(WebView view, String url) {
          super.onPageFinished(view, url);
          // Delegates to the outer view so that the ready flag and the replay of stored settings
          // are handled in one place.
          SubtitleWebView.this.onPageReady();
        }
      });

    // Builds the whole rendering page as one string. It holds CSS for two absolutely positioned
    // layers, classes for each subtitle format (text-srt, text-webvtt, text-ttml, text-png), an
    // empty injectedStyle element for custom CSS, and the script the Java side calls. The banners
    // div comes before the subtitles div, so subtitles paint above banners. Page elements are
    // addressed by id as sub-<id>, region-<id> and banner-<id>. Some pieces are chosen by SDK_INT
    // while the string is built: at API 19 and below, justify-content is left out of subtitle divs
    // and TTML alignment maps to different flex properties.
    String subtitleRenderingHtml =
      "<html>" +
        "<head>" +
        "<style>" +
          "html { margin: 0px; padding: 0px; }" +
          "body { margin: 0px; padding: 0px; width:100%; height:100%; color: white;}" +
          "p { -webkit-margin-before: 0px; -webkit-margin-after: 0px;unicode-bidi:inherit;}" +
          "#subtitles { position:absolute; top:0px; left:0px; width:100%; bottom:0%; transition: margin-bottom 0.5s;}" +
          "#banners { position:absolute; top:0px; left:0px; width:100%; bottom:0px; }" +
          ".sqp-subtitle-rendering {overflow: hidden; color: white;font-family: sans-serif;}" + 
          " .banner-close-btn {"+
          "position: absolute;"+
          "float: right;"+
          "margin-right: 3px;"+
          "width: 25px;"+
          "left: calc(100% - 24px);"+
          "height: 25px;"+
          "display: inline-block;"+
          "text-align: center;"+
          "line-height: 18px;"+
          "vertical-align: top;"+
          "-webkit-app-region: no-drag; pointer-events: inherit;"+
          "background-size:contain;"+
          "background-image:url('data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAIAAAACACAIAAABMXPacAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsQAAA7EAZUrDhsAAAImSURBVHhe7dtRUsJADIBhxmNxg56dM/DOBXjWaFZwOpV2N5tNaP/vATvMuEv/iALCCQAAAAAAAAAAAAAAAAAAAAAAAADe1vl8vlwu1+tVLuW4XOssZNOM5ORvt9vnLzkekCNk04xmIZR3jpBNM1oMofxyhGya0YsQyiNHyKYZrYZQfXOEbJrRxhCqV46QTTOqCqHsOUI2TUoedJdTrGHJ0VBfyU0tS+yJPPEp51epbQbN9YXc1LLKnrTdA1TtDCz1xT7vAcYo22cwbKP3MyAN9Ve4BqL+Jk6ZqF+heyzqV7Mnm6ZJl5ID6rcwzuB+v8sDdiEH5ap6x62vjDMwOnp9FTUD6j+NnwH150bOgPrLxsyA+q94z4D66/xmQP2tPGZA/Tp9Z0D9FtM0WZ7iPsgijxctUOfa+l/Mv2SRslxKH+UrMMOvoEj8EY7Ut75iBlt51FfMYJ1ffcUMXvGur5jBsjH1FTOYG1lfMYOn8fUVM/gWVV8dfQbG+vIU9+ddKbwtpYmxvnzv4wUGOTAudbgZ2OvPknVfcM+cYjGDTVwzMYMVAwIxg38NS8MMlvEhvWDygL2cX6W2H0nLDOSmllX2pO0eYPmF0DwDPqZaWOqrkE3zqsrRK0TIpnltzNE3RMimea3m8AgRsmleL3L4hQjZNK/FHN4hQjbNa5ZjTIiQTfOSk5cH3fLERy6HhQjZFAAAAAAAAAAAAAAAAAAAAAAAAAC6O52+AHGyqQJcT+xuAAAAAElFTkSuQmCC'); }" +
          ".sqp-banner-text {position: absolute;top: 70%;text-align: center;width: 94%;left: 3%;height: 27%;}" +
          ".sqp-subtitle-rendering > div {display: flex; position: absolute; "+ (android.os.Build.VERSION.SDK_INT <= 19 ? "" : "justify-content: center; ") + "text-align: center; bottom: 0px; line-height:normal;}" +
          ".regiondiv { display: grid !important; align-content: flex-start; overflow: hidden; position: absolute; bottom: 0px; width: 100%; font-size: 5vh; text-align: center; justify-content: center; color: white; line-height:normal; font-family: sans-serif; }" +
          ".textshadow { text-shadow: -1px -1px 0 #000, 1px -1px 0 #000, -1px 1px 0 #000, 1px 1px 0 #000; }" +
          ".text-sub {}" +
          " .text-sub-fileid-0 {}" +
          " .text-sub-fileid-1 {}" +
          " .text-sub-fileid-2 {}" +
          " .text-sub-fileid-3 {}" +
          " .text-sub-fileid-4 {}" +
          " .text-sub-fileid-5 {}" +
          " .text-sub-fileid-6 {}" +
          " .text-sub-fileid-7 {}" +
          " .text-sub-fileid-8 {}" +
          " .text-sub-fileid-9 {}" +
          " .text-srt { background-color:rgba(0,0,0,0.5); padding:5px; font-size: 5vh; }" +
          " .text-webvtt { display:inline-table; background-color:rgba(0,0,0,0.8);padding:5px; font-size: 5vh;}" +
          " .text-png { max-width:100%; max-height:100%; }" +
          (android.os.Build.VERSION.SDK_INT <= 19 ? ".text-ttml {background-color:transparent; direction:ltr; display:block; flex-direction:column; align-items:center; justify-content: flex-start; padding-bottom:3px; padding-top:3px; padding-left:0px; padding-right:0px; width:100%; height:100%; font-family:initial; font-size:5vh; font-style:normal; font-weight:normal; line-height:normal; opacity:1.0; top:0%; left:0%; overflow:hidden; justify-content:flex-start; text-decoration:none; unicode-bidi:normal; visibility:visible; white-space:normal; z-index:initial;} " 
           : ".text-ttml {background-color:transparent; direction:ltr; display:block; align-items:flex-start; padding-bottom:3px; padding-top:3px; padding-left:0px; padding-right:0px; width:100%; height:100%; font-family:initial; font-size:5vh; font-style:normal; font-weight:normal; line-height:normal; opacity:1.0; top:0%; left:0%; overflow:hidden; justify-content:flex-start; text-decoration:none; unicode-bidi:normal; visibility:visible; white-space:normal; z-index:initial;} ") +
          ".ui-up { padding-bottom: 50px; }" +
        "</style>" +
        "<style id='injectedStyle'></style>" +      
        "<script>" +
        "var currentRegionSuffixForTTML = 0;" +
        "var maxVideoWidthForTTML = 1280;" +
        " var maxVideoHeightForTTML = 720;" +
        " var uiOnTop = false;" +
        " function setUIOnTop(up) {" +
            " if (up != undefined) {" +
                " uiOnTop = up;" +
            " }" +
            " var lOnTop = uiOnTop;" +
            " var container = document.getElementById('subtitles');" +
            " var regions = document.getElementsByClassName('regiondiv');" +
            " if (regions.length == 0) {" +
                " regions = document.getElementsByClassName('subdiv');" +
            " }" +
            " if(regions.length != 0) {" +
                " var containerHeight = container.getBoundingClientRect().height;" +
                " if (lOnTop) {" +
                    " var classes = container.classList;" +
                    " classes.add('ui-up');" +
                    " for (var i=0; i<regions.length; i++) {" +
                        " var parsedTop = parseInt(regions[i].style.top);" +
                        " var parsedHeight = parseInt(regions[i].style.height);" +
                        " var rtop = 0;" +
                        " var rheightUnit = '';" +
                        " if (!isNaN(parsedHeight)) {" +
                            " rheightUnit = regions[i].style.height.substring(regions[i].style.height.length - 1, regions[i].style.height.length );" +
                        " } " +
                        " if (isNaN(parsedTop)) {" +
                            " rtop = regions[i].getBoundingClientRect().top;" +
                        " } else {" +
                            " rtop = parsedTop * containerHeight/100;" +
                        " }" +
                        " if((rtop == 0) && (parsedHeight == 100) && (rheightUnit == '%')) {" +
                            " container.style.marginBottom = container.style.paddingBottom;" +
                            " if(up != undefined) {" +
                                " container.style.transition = 'margin-bottom 0.5s';" +
                            " } else {" +
                                " container.style.transition = '';" +
                            " }" +
                        " } else {" +
                            " var uiOnTopOffset = 0;" +
                            " uiOnTopOffset = parseInt(getComputedStyle(container).paddingBottom);" +
                            " if (isNaN(uiOnTopOffset)) {" +
                                " uiOnTopOffset = 0;" +
                            " }" +
                            " var delta = -rtop * (uiOnTopOffset / containerHeight);" +
                            " regions[i].style.transform = 'translate(0px,'+delta+'px)';" +
                            " if(up != undefined) {" +
                                " regions[i].style.transition = 'transform 0.5s';" +
                            " } else {" +
                                " regions[i].style.transition = '';" +
                            " }" +
                        " }" +
                    " }" +
                " } else {" +
                    " var classes = container.classList;" +
                    " classes.remove('ui-up');" +
                    " for (var i=0; i<regions.length; i++) {" +
                        " var parsedTop = parseInt(regions[i].style.top);" +
                        " var parsedHeight = parseInt(regions[i].style.height);" +
                        " var rtop = 0;" +
                        " var rheightUnit = '';" +
                        " if (!isNaN(parsedHeight)) {" +
                            " rheightUnit = regions[i].style.height.substring(regions[i].style.height.length - 1, regions[i].style.height.length );" +
                        " } " +
                        " if (isNaN(parsedTop)) {" +
                            " rtop = regions[i].getBoundingClientRect().top;" +
                        " } else {" +
                            " rtop = parsedTop * containerHeight/100;" +
                        " }" +
                        " if((rtop == 0) && (parsedHeight == 100) && (rheightUnit == '%')) {" +
                            " container.style.marginBottom = container.style.paddingBottom;" +
                            " if(up != undefined) {" +
                                " container.style.transition = 'margin-bottom 0.5s';" +
                            " } else {" +
                                " container.style.transition = '';" +
                            " }" +
                        " } else {" +
                            " regions[i].style.transform = 'translate(0px,0px)';" +
                            " if(up != undefined) {" +
                                " regions[i].style.transition = 'transform 0.5s';" +
                            " } else {" +
                                " regions[i].style.transition = '';" +
                            " }" +
                        " }" +
                    " }" +
                " }" +
            " }" +
         " }" +
         
         " function setMaxResolutionForTTML(w,h) {" +
            " if((0!=w)&(h!=0)) {" +
                " maxVideoWidthForTTML = w;" +
                " maxVideoHeightForTTML = h;" +
            " }" +
         " }" +

        "function injectCustomStyle(style) {" +
          "var injectedStyle = document.getElementById('injectedStyle');" +
          "injectedStyle.innerHTML = style;" +
        "}" +
        "function newSubtitle(subId, subtitleContent, subStyle, classes) {" +
          "var existingDiv = document.getElementById('sub-' + subId);" +
          "var subDiv;" +
          "if (!existingDiv) {" +
            "subDiv = document.createElement('div');" +
            "subDiv.id = 'sub-' + subId;" +
            "subDiv.className = 'subdiv';" +
          "}" +
          "else {" +
            "subDiv = existingDiv;" +
          "}" +
          " subDiv.style.cssText = subStyle;" +
          " subDiv.innerHTML = subtitleContent;" +
          " if(classes) { subDiv.className += ' ' + classes; }" +
          " if (null == existingDiv) { document.getElementById('subtitles').appendChild(subDiv); }" +
          " setUIOnTop();" +
        "}" +
        "function newWebVttSubtitle(subId, subtitleContent, subStyle, classes, snapToLine, line) {" +
          " var existingDiv = document.getElementById('sub-' + subId);" +
          " var subDiv;" +
          " if (!existingDiv) {" +
            " subDiv = document.createElement('div');" +
            " subDiv.id = 'sub-' + subId;" +
            " subDiv.className = 'subdiv';" +
          " }" +
          " else {" +
            " subDiv = existingDiv;" +
          " }" +
           " var CEAColor =['white', 'lime', 'cyan', 'red', 'yellow', 'magenta', 'blue', 'black'];" +
           " var index,idx;" +
           " var beginString,endString;" +
           " var color, bgColor = null;" +
           " var checkColor,colorstyle,bg;" +
           " do {" +
               " index = subtitleContent.indexOf('<c.');" +
               " if(index != -1) {" +
                   " subtitleContent = subtitleContent.replace('</c>','</span>');" +
                   " var spanString = '<span style=\"padding:5.2px;';" +
                   " beginString = subtitleContent.substring(0,index);" +
                   " colorstyle = subtitleContent.substring(index+3);" +
                   " idx = colorstyle.indexOf('>');" +
                   " endString = colorstyle.substring(idx+1);" +
                   " colorstyle = colorstyle.substring(0, idx);" +
                   " do {" +
                       " idx = colorstyle.indexOf('.');" +
                       " if(idx != -1) {" +
                           " checkColor = colorstyle.substring(0, idx);" +
                           " colorstyle = colorstyle.substring(idx+1);" +
                       " } else {" +
                           " checkColor = colorstyle;" +
                       " }" +
                       " bg = 0;" +
                       " if (checkColor.indexOf('bg_') != -1){" +
                           " checkColor = checkColor.substring(checkColor.indexOf('bg_')+3);" +
                           " bg = 1;" +
                       " }" +
                       " for(var i=0;i< CEAColor.length;i++){" +
                           " if(checkColor == CEAColor[i]) {" +
                               " if(bg==1){" +
                                   " bgColor = CEAColor[i];" +
                               " } else {" +
                                   " color = CEAColor[i];" +
                               " }" +
                               " break;" +
                           " }" +
                       " }" +
                   " } while (idx != -1)" +
                   " if(null != color){" +
                       " spanString += 'color:'+color+';';" +
                   " }" +
                   " if(null != bgColor){" +
                       " spanString += 'background-color:'+bgColor+';';" +
                   " }" +
                   " spanString += '\">';" +
                   " subtitleContent = beginString + spanString + endString;" +
               " }" +
           " } while (index != -1)" +
           " subDiv.style.cssText = subStyle;" +
          " subDiv.innerHTML = subtitleContent;" +
          " if(classes) { subDiv.className += ' ' + classes; }" +
          " if (null == existingDiv) { document.getElementById('subtitles').appendChild(subDiv); }" +
          " if ('true' == snapToLine) {" +
              " subStyle += ' top: auto; bottom: 0 px;';" +
          " } else {" +
              " var H = subDiv.parentNode.clientHeight;" +
              " var h = subDiv.clientHeight;" +
              " var m = parseInt(line)/100*H;" +
              " var t = m-h/2;" +
              " var b = m+h/2;" +
              " if (t<0) {" +
                  " subStyle += ' top: 0%; bottom: auto; ';" +
              " } else if (b > H) {" +
                  " subStyle += ' bottom: 0%; ';" +
              " } else {" +
                  " subStyle += ' top: ' + (t/H)*100 + '%; bottom: auto; ';" +
              " }" +
          " }" +
          " subDiv.style.cssText = subStyle;" +
          " setUIOnTop();" +
        "}" +
        "function removeSubtitle(subId) {"+
            "var subDiv = document.getElementById('sub-' + subId);" +
            "if (subDiv) { "+
                "var regionNode = subDiv.parentNode;" +
                "var container = document.getElementById('subtitles');" +
                "regionNode.removeChild(subDiv);" +
                "if ((!regionNode.hasChildNodes()) && (regionNode != container)) {" +
                  "regionNode.parentNode.removeChild(regionNode);" +
                "}" +
            "}" +
        "}" +
        "function clearAllSubtitles() {" +
            "document.getElementById('subtitles').innerHTML = '';" +
        "}" +
        "function subtitleTtmlStyleProcessSpan(ttmlText,allStyles) {" +
            " var textSplit = [];" +
            " var currentSpanStartPos = ttmlText.indexOf('<span',0);" +
            " var currentSpanEndPos = 0;" +
            " if (currentSpanStartPos >= 0) {" +
                " do {" +
                    " if(currentSpanEndPos != currentSpanStartPos) {" +
                        " textSplit.push(ttmlText.substring(currentSpanEndPos,currentSpanStartPos));" +
                    " }" +
                    " currentSpanEndPos = ttmlText.indexOf('>',currentSpanStartPos)+1;" +
                    " textSplit.push(ttmlText.substring(currentSpanStartPos,currentSpanEndPos));" +
                " } while ((currentSpanStartPos=(ttmlText.indexOf('<span',currentSpanEndPos))) >= 0)" +
            " }" +
            " if(currentSpanEndPos!=ttmlText.length) {" +
                " textSplit.push(ttmlText.substring(currentSpanEndPos,ttmlText.length));" +
            " }" +
            " for (var idxTxt in textSplit) {" +
                " if (textSplit[idxTxt].indexOf('<span',0) != -1) {" +
                     " var modifiedSpans = [];" +
                    " var parser = document.createElement('div');" +
                    " parser.innerHTML = textSplit[idxTxt];" +
                    " var ttmlSpanList = parser.getElementsByTagName('span');" +
                    " if((undefined != ttmlSpanList) && (0 != ttmlSpanList.length)) {" +
                        " for (var idxSpan=0; idxSpan < ttmlSpanList.length; idxSpan++) {" +
                            " var ttmlSpan = ttmlSpanList[idxSpan];" +
                             " if((ttmlSpan.attributes != undefined) && (0!= ttmlSpan.attributes.length )) {" +
                                " var spanAttributes = subtitleTtmParseStyleAttributes(ttmlSpan);" +
                                " var newSpanAttributes = {};" +
                                " if(spanAttributes['style']!=undefined) {" +
                                    " if(allStyles[spanAttributes['style']]!=undefined) {" +
                                        " for(var spanAttr in allStyles[spanAttributes['style']]) {" +
                                            " if (" +
                                                " (spanAttr != 'justify-content')" +
                                                " && (spanAttr != 'width')" +
                                                " && (spanAttr != 'height')" +
                                                " && (spanAttr != 'line-height')" +
                                                " && (spanAttr != 'opacity')" +
                                                " && (spanAttr != 'top')" +
                                                " && (spanAttr != 'left')" +
                                                " && (spanAttr != 'overflow')" +
                                                " && (spanAttr != 'padding')" +
                                                " && (spanAttr != 'align-content')" +
                                                " && (spanAttr != 'align-items')" +
                                                " && (spanAttr != '-webkit-writing-mode')" +
                                                " && (spanAttr != '-webkit-text-orientation')" +
                                                " && (spanAttr != 'z-index')" +
                                            " ) {" +
                                                " newSpanAttributes[spanAttr]=allStyles[spanAttributes['style']][spanAttr];" +
                                            " }" +
                                        " }" +
                                    " }" +
                                " }" +
                                " for (var spanAttr in spanAttributes){" +
                                    " if (spanAttr != 'style') {" +
                                        " newSpanAttributes[spanAttr] = spanAttributes[spanAttr];" +
                                    " }" +
                                " }" +
                                " var newSpanTxt = '';" +
                                " newSpanTxt = '<span style=\"';" +
                                " for(var newSpanAttr in newSpanAttributes) {" +
                                    " newSpanTxt += newSpanAttr+':'+newSpanAttributes[newSpanAttr]+'; ';" +
                                " }" +
                                " newSpanTxt += '\">';" +
                                " textSplit[idxTxt] = newSpanTxt;" +
                             " }" +
                        " }" +
                    " }" +
                " }" +
            " }" +
            " var processTtmlText = '';" +
            " for (var idxTxt in textSplit) {" +
               " processTtmlText+=textSplit[idxTxt];" +
           " }" +
            " return processTtmlText;" +
        " }" +
        " function subtitleTtmlConvertRgba(initialString) {" +
           " var rgbaSplit =  initialString.split(',');" +
           " var alpha = parseInt(rgbaSplit[3]);" +
           " return rgbaSplit[0]+','+rgbaSplit[1]+','+rgbaSplit[2]+','+alpha/255+')';" +
       " }" +
        " function subtitleTtmlConvertLengthX(initialString) {" +
            " var convertedLength = undefined ;" +
            " var initialLength = parseFloat(initialString);" +
            " var unit1 = initialString.substring(initialString.length - 1, initialString.length );" +
            " var unit2 = initialString.substring(initialString.length - 2, initialString.length );" +
            " if(initialLength != undefined) {" +
                " if(unit1 == 'c') {" +
                    " convertedLength = (initialLength * 100 / 32) + 'vw';" +
                " } else if (unit2 == 'px') {" +
                    " convertedLength = (initialLength * 100 / maxVideoWidthForTTML) + 'vw';" +
                " } else {" +
                    " convertedLength = initialString;" +
                " }" +
            " }" +
            " return convertedLength;" +
        " }" +
        " function subtitleTtmlConvertLengthInPx(initialString) {" +
            " var convertedLength = undefined ;" +
            " var initialLength = parseFloat(initialString);" +
            " var unit1 = initialString.substring(initialString.length - 1, initialString.length );" +
            " if(initialLength != undefined) {" +
                " if(unit1 == 'c') {" +
                    " convertedLength = (initialLength / 15 * maxVideoWidthForTTML) + 'px';" +
                " } else if (unit1 == '%') {" +
                    " convertedLength = (initialLength * maxVideoWidthForTTML / 100) + 'px';" +
                " } else {" +
                    " convertedLength = initialString;" +
                " }" +
            " }" +
            " return convertedLength;" +
        " }" +
        " function subtitleTtmlConvertLengthY(initialString) {" +
            " var convertedLength = undefined;" +
            " var initialLength = parseFloat(initialString);" +
            " var unit1 = initialString.substring(initialString.length - 1, initialString.length );" +
            " var unit2 = initialString.substring(initialString.length - 2, initialString.length );" +
            " if(initialLength != undefined) {" +
                " if(unit1 == 'c') {" +
                    " convertedLength = (initialLength * 100 / 15) + 'vh';" +
                " } else if (unit2 == 'px') {" +
                    " convertedLength = (initialLength * 100 / maxVideoHeightForTTML) + 'vh';" +
                " } else {" +
                    " convertedLength = initialString;" +
                " }" +
            " }" +
            " return convertedLength;" +
        " }" +
        " function subtitleTtmParseStyleAttributes(box) {" +
           " var boxElement = {};" +
            " if(box.attributes == undefined) {" +
                " return boxElement;" +
            " }" +
            " for (var idxAttr=0;idxAttr<box.attributes.length; idxAttr++) {" +
                " switch(box.attributes[idxAttr].nodeName.toLowerCase()) {" +
                    " case 'style':" +
                    " case 'tt:style':" +
                        " boxElement['style'] = 'style_'+box.attributes[idxAttr].value;" +
                    " break;" +
                    " case 'xml:space':" +
                        " var spaceValueString = box.attributes[idxAttr].value;" +
                        " if(spaceValueString.indexOf('preserve') != -1) {" +
                            " boxElement['white-space'] = 'pre-wrap';" +
                        " } else {" +
                            " boxElement['white-space'] = 'normal';" +
                        " }" +
                    " break;" +
                    " case 'tts:backgroundcolor':" +
                    " case 'backgroundcolor':" +
                        " var colorValueString = box.attributes[idxAttr].value;" +
                        " if(colorValueString.indexOf('rgba') != -1) {" +
                            " boxElement['background-color'] = subtitleTtmlConvertRgba(colorValueString);" +
                        " } else {" +
                            " boxElement['background-color'] = colorValueString;" +
                        " }" +
                    " break;" +
                    " case 'tts:color':" +
                    " case 'color':" +
                        " var colorValueString = box.attributes[idxAttr].value;" +
                        " if(colorValueString.indexOf('rgba') != -1) {" +
                            " boxElement['color'] = subtitleTtmlConvertRgba(colorValueString);" +
                        " } else {" +
                            " boxElement['color'] = colorValueString;" +
                        " }" +
                    " break;" +
                    " case 'tts:direction':" +
                    " case 'direction':" +
                        " boxElement['direction'] = box.attributes[idxAttr].value;" +
                    " break;" +
                    " case 'tts:display':" +
                    " case 'display':" +
                        " if(box.attributes[idxAttr].value == 'auto') {" +
                            " boxElement['display'] = 'block';" +
                        " } else {" +
                            " boxElement['display'] = box.attributes[idxAttr].value;" +
                        " }" +
                    " break;" +
                    " case 'tts:displayalign':" +
                    " case 'displayalign':" +
                        " switch(box.attributes[idxAttr].value) {" +
                        " case 'before':" +
                            " boxElement['align-content'] = 'flex-start'; " + ((android.os.Build.VERSION.SDK_INT <= 19) ? "boxElement['justify-content'] = 'flex-start'; " : "") + "break;" +
                        " case 'center':" +
                            " boxElement['align-content'] = 'center'; " + ((android.os.Build.VERSION.SDK_INT <= 19) ? "boxElement['justify-content'] = 'center'; " : "") + "break;" +
                        " case 'after':" +
                            " boxElement['align-content'] = 'flex-end'; " + ((android.os.Build.VERSION.SDK_INT <= 19) ? "boxElement['justify-content'] = 'flex-end'; " : "") + "break;" +
                        " }" +
                    " break;" +
                    " case 'tts:extent':" +
                    " case 'extent':" +
                        " var extentString=box.attributes[idxAttr].value;" +
                        " var extentSplit=extentString.split(' ');" +
                        " if(extentSplit.length == 2) {" +
                            " boxElement['width'] = subtitleTtmlConvertLengthX(extentSplit[0]);" +
                            " boxElement['height'] = subtitleTtmlConvertLengthY(extentSplit[1]);" +
                        " }" +
                        " if((extentSplit.length == 1) && (extentSplit[0] == 'auto')) {" +
                            " boxElement['width'] = '100%';" +
                            " boxElement['height'] = '100%';" +
                        " }" +
                    " break;" +
                    " case 'tts:fontfamily':" +
                    " case 'fontfamily':" +
                        " switch(box.attributes[idxAttr].value.toLowerCase()) {" +
                            " case 'monospace':" +
                                " boxElement['font-family'] = 'monospace';" +
                                " break;" +
                            " case 'sansserif':" +
                            " case 'proportionalsansserif':" + 
                                " boxElement['font-family'] = 'sans-serif';" +
                                " break;" +
                            " case 'serif':" +
                            " case 'proportionalserif':" +
                                " boxElement['font-family'] = 'serif';" +
                                " break;" +
                            " case 'monospacesansserif':" +
                                " boxElement['font-family'] = 'sans-serif,monospace';" + 
                                " break;" +
                            " case 'monospaceserif':" +
                                " boxElement['font-family'] = 'serif,monospace';" +
                                " break;" +
                            " case 'default':" +
                                " boxElement['font-family'] = 'initial';" +
                                " break;" +
                            " default:" +
                        " boxElement['font-family'] = box.attributes[idxAttr].value;" +
                                " break;" +
                        " }" +
                    " break;" +
                    " case 'tts:fontsize':" +
                    " case 'fontsize':" +
                        " var fontSizeString = box.attributes[idxAttr].value;" +
                        " var fontSizeSplit = fontSizeString.split(' ');" +
                        " boxElement['font-size'] = subtitleTtmlConvertLengthY(fontSizeSplit[0]);" +
                    " break;" +
                    " case 'tts:fontstyle':" +
                    " case 'fontstyle':" +
                        " boxElement['font-style'] = box.attributes[idxAttr].value;" +
                    " break;" +
                    " case 'tts:fontweight':" +
                    " case 'fontweight':" +
                        " boxElement['font-weight'] = box.attributes[idxAttr].value;" +
                    " break;" +
                    " case 'tts:lineheight':" +
                    " case 'lineheight':" +
                        " boxElement['line-height'] = subtitleTtmlConvertLengthY(box.attributes[idxAttr].value);" +
                    " break;" +
                    " case 'tts:opacity':" +
                    " case 'opacity':" +
                        " boxElement['opacity'] = box.attributes[idxAttr].value;" +
                    " break;" +
                    " case 'tts:origin':" +
                    " case 'origin':" +
                        " var originString=box.attributes[idxAttr].value;" +
                        " var originSplit=originString.split(' ');" +
                        " if(originSplit.length == 2) {" +
                            " boxElement['left'] = subtitleTtmlConvertLengthX(originSplit[0]);" +
                            " boxElement['top'] = subtitleTtmlConvertLengthY(originSplit[1]);" +
                        " }" +
                        " if(originSplit.length == 1 && originSplit[0]=='auto') {" +
                            " boxElement['left'] = '0%';" +
                            " boxElement['top'] = '0%';" +
                        " }" +
                    " break;" +
                    " case 'tts:overflow':" +
                    " case 'overflow':" +
                        " boxElement['overflow'] = box.attributes[idxAttr].value;" +
                    " break;" +
                    " case 'tts:padding':" +
                    " case 'padding':" +
                        " var paddingString = box.attributes[idxAttr].value;" +
                        " var paddingSplit = paddingString.split(' ');" +
                        " if (paddingSplit.length == 1) {" +
                            " boxElement['padding'] = subtitleTtmlConvertLengthY(paddingSplit[0])+' '" +
                            " + subtitleTtmlConvertLengthX(paddingSplit[0])+' '" +
                            " + subtitleTtmlConvertLengthY(paddingSplit[0])+' '" +
                            " + subtitleTtmlConvertLengthX(paddingSplit[0]);" +
                        " } else if (paddingSplit.length == 2) {" +
                            " boxElement['padding'] = subtitleTtmlConvertLengthY(paddingSplit[0])+' '" +
                            " + subtitleTtmlConvertLengthX(paddingSplit[1])+' '" +
                            " + subtitleTtmlConvertLengthY(paddingSplit[0])+' '" +
                            " + subtitleTtmlConvertLengthX(paddingSplit[1]);" +
                        " } else if (paddingSplit.length == 3) {" +
                            " boxElement['padding'] = subtitleTtmlConvertLengthY(paddingSplit[0])+' '" +
                            " + subtitleTtmlConvertLengthX(paddingSplit[1])+' '" +
                            " + subtitleTtmlConvertLengthY(paddingSplit[2])+' '" +
                            " + subtitleTtmlConvertLengthX(paddingSplit[1]);" +
                        " } else if (paddingSplit.length == 4) {" +
                            " boxElement['padding'] = subtitleTtmlConvertLengthY(paddingSplit[0])+' '" +
                            " + subtitleTtmlConvertLengthX(paddingSplit[1])+' '" +
                            " + subtitleTtmlConvertLengthY(paddingSplit[2])+' '" +
                            " + subtitleTtmlConvertLengthX(paddingSplit[3]);" +
                        " }" +
                    " break;" +
                    " case 'tts:showbackground':" +
                    " case 'showbackground':" +
                        " boxElement['show-background'] = box.attributes[idxAttr].value;" +
                    " break;" +
                    " case 'tts:textalign':" +
                    " case 'textalign':" +
                        " switch(box.attributes[idxAttr].value.toLowerCase()) {" +
                            " case 'left':" +
                            " case 'start': " + ((android.os.Build.VERSION.SDK_INT <= 19) ? "boxElement['align-items'] = 'flex-start'; " : "boxElement['justify-content'] = 'flex-start'; ") + "boxElement['text-align'] = '-webkit-left';" +
                                " break;" +
                            " case 'center': " + ((android.os.Build.VERSION.SDK_INT <= 19) ? "boxElement['align-items'] = 'center'; " : "boxElement['justify-content'] = 'center'; ") + "boxElement['text-align'] = '-webkit-center';" +
                                " break;" +
                            " case 'right':" +
                            " case 'end': " + ((android.os.Build.VERSION.SDK_INT <= 19) ? "boxElement['align-items'] = 'flex-end'; " : "boxElement['justify-content'] = 'flex-end'; ") + "boxElement['text-align'] = '-webkit-right';" +
                                " break;" +
                        " }" +
                    " break;" +
                    " case 'tts:textdecoration':" +
                    " case 'textdecoration':" +
                        " var decorationList = box.attributes[idxAttr].value.toLowerCase().split(' ');" +
                        " for (var idxDecoration in decorationList) {" +
                            " switch(decorationList[idxDecoration]) {" +
                                " case 'linethrough':" +
                                    " decorationList[idxDecoration] = 'line-through';" +
                                    " break;" +
                                " case 'overline':" +
                                    " decorationList[idxDecoration] = 'overline';" +
                                    " break;" +
                                " case 'underline':" +
                                    " decorationList[idxDecoration] = 'underline';" +
                                    " break;" +
                                " case 'nounderline':" +
                                " case 'nolinethrough':" +
                                " case 'nooverline':" +
                                    " decorationList[idxDecoration] = 'skip';" +
                                    " break;" +
                            " }" +
                        " }" +
                        " var decorationListString = '';" +
                        " for (var idxDecoration in decorationList) {" +
                            " if(decorationList[idxDecoration] != 'skip') {" +
                                " decorationListString += decorationList[idxDecoration] + ' ';" +
                            " }" +
                        " }" +
                        " boxElement['text-decoration'] = decorationListString;" +
                    " break;" +
                    " case 'tts:textoutline':" +
                    " case 'textoutline':" +
                   "var fontColor = box.attributes['tts:color'] ? box.attributes['tts:color'].value.toLowerCase() : 'white';" +
                   " var outlineList = box.attributes[idxAttr].value.toLowerCase().split(\" \");" +
                   " var thickness = null;" +
                   " var color = null;" +
                   " var radius = null;" +
                   " if ((outlineList.length == 1) && (outlineList[0] != 'none')) {" +
                       " color = fontColor;" +
                       " thickness = parseInt(this.subtitleTtmlConvertLengthInPx(outlineList[0]));" +
                       " radius = 0;" +
                   " }" +
                   " if (outlineList.length == 2) {" +
                       " var stringTest = outlineList[0];" +
                       " if ((stringTest.indexOf(\"#\") != -1) ||" +
                           " (stringTest.indexOf(\"rgb\") != -1) ||" +
                           " (stringTest.indexOf(\"transparent\") != -1) ||" +
                           " (stringTest.indexOf(\"black\") != -1) ||" +
                           " (stringTest.indexOf(\"silver\") != -1) ||" +
                           " (stringTest.indexOf(\"gray\") != -1) ||" +
                           " (stringTest.indexOf(\"white\") != -1) ||" +
                           " (stringTest.indexOf(\"maroon\") != -1) ||" +
                           " (stringTest.indexOf(\"red\") != -1) ||" +
                           " (stringTest.indexOf(\"purple\") != -1) ||" +
                           " (stringTest.indexOf(\"fuchsia\") != -1) ||" +
                           " (stringTest.indexOf(\"magenta\") != -1) ||" +
                           " (stringTest.indexOf(\"green\") != -1) ||" +
                           " (stringTest.indexOf(\"lime\") != -1) ||" +
                           " (stringTest.indexOf(\"olive\") != -1) ||" +
                           " (stringTest.indexOf(\"yellow\") != -1) ||" +
                           " (stringTest.indexOf(\"navy\") != -1) ||" +
                           " (stringTest.indexOf(\"blue\") != -1) ||" +
                           " (stringTest.indexOf(\"teal\") != -1) ||" +
                           " (stringTest.indexOf(\"aqua\") != -1) ||" +
                           " (stringTest.indexOf(\"cyan\") != -1)) {" +
                           " color = outlineList[0];" +
                           " thickness = parseInt(this.subtitleTtmlConvertLengthInPx(outlineList[1]));" +
                           " radius = 0;" +
                       " } else {" +
                           " color = fontColor;" +
                           " thickness = parseInt(this.subtitleTtmlConvertLengthInPx(outlineList[0]));" +
                           " radius = parseInt(this.subtitleTtmlConvertLengthInPx(outlineList[1]));" +
                       " }" +
                   " }" +
                   " if (outlineList.length == 3) {" +
                       " var color = outlineList[0];" +
                       " var thicknessStr = this.subtitleTtmlConvertLengthY(outlineList[1]);" +
                       " var thickness = parseInt(thicknessStr);" +
                       " var radius = parseInt(this.subtitleTtmlConvertLengthY(outlineList[2]));" +
                       " if ( !thicknessStr.includes('px') && !thicknessStr.includes('0vh')) {" +
                            " thickness = 2;" +
                        " }" +
                    " }" +
                   " thickness = Math.max(thickness * 0.5,0.2);" +
                   "radius = radius * 0.5;" +
                   " var step = 0.2;" +
                   " var nbsteps = Math.floor((thickness) / step);" +
                   " var reminder = nbsteps - ((thickness) / step);" +
                  "  var s = [];" +            
  
                      " for (var si = 0; si < nbsteps; si++) {" +
                      " var w = step * (si + 1);" +
                      " var b = Math.max(0.6 * thickness, radius);"+
                      " var step_str = color + ' ' + w + 'px ' + '0px ' + b + 'px,' ;" +
                      " step_str += color + ' -' + w + 'px ' + '0px ' + b + 'px,' ;" +
                      " step_str += color + ' 0px ' + w + 'px ' + b + 'px,' ;" +
                      " step_str += color + ' 0px -' + w + 'px ' + b + 'px,' ;" +
                      " step_str += color + ' ' + w + 'px ' + w + 'px ' + b + 'px,' ;" +
                      " step_str += color + ' -' + w + 'px ' + w + 'px ' + b + 'px,' ;" +
                      " step_str += color + ' ' + w + 'px -' + w + 'px ' + b + 'px,' ;" +
                      " step_str += color + ' -' + w + 'px -' + w + 'px ' + b + 'px' ;" +
                      " s.push(step_str);" +
                    " }" +
                  "  " +
                   " if (reminder !== 0) {" +
                  "  var w = thickness;" +
                    " var b = Math.max(0.6 * thickness, radius);"+
                  "var step_str = color + ' ' + w + 'px ' + '0px ' + b + 'px,' ;" +
                      " step_str += color + ' -' + w + 'px ' + '0px ' + b + 'px,' ;" +
                      " step_str += color + ' 0px ' + w + 'px ' + b + 'px,' ;" +
                      " step_str += color + ' 0px -' + w + 'px ' + b + 'px,' ;" +
                      " step_str += color + ' ' + w + 'px ' + w + 'px ' + b + 'px,' ;" +
                      " step_str += color + ' -' + w + 'px ' + w + 'px ' + b + 'px,' ;" +
                      " step_str += color + ' ' + w + 'px -' + w + 'px ' + b + 'px,' ;" +
                      " step_str += color + ' -' + w + 'px -' + w + 'px ' + b + 'px' ;" +
                      " s.push(step_str)" +
                    " }" +
                   "boxElement['text-shadow'] = s.join(',');" +
                " break;" +
                " case 'tts:unicodebidi':" +
                " case 'unicodebidi':" +
                    " switch(box.attributes[idxAttr].value.toLowerCase()) {" +
                        " case 'embed':" +
                            " boxElement['unicode-bidi'] = 'embed';" +
                            " break;" +
                        " case 'normal':" +
                            " boxElement['unicode-bidi'] = 'normal';" +
                            " break;" +
                        " case 'bidioverride':" +
                            " boxElement['unicode-bidi'] = 'bidi-override';" +
                            " break;" +
                    " }" +
                " break;" +
                " case 'tts:visibility':" +
                " case 'visibility':" +
                    " boxElement['visibility'] = box.attributes[idxAttr].value;" +
                " break;" +
                " case 'tts:wrapoption':" +
                " case 'wrapoption':" +
                    " if(box.attributes[idxAttr].value.toLowerCase() == 'wrap') {" +
                        " boxElement['white-space'] = 'normal';" +
                    " }" +
                    " if(box.attributes[idxAttr].value.toLowerCase() == 'nowrap') {" +
                        " boxElement['white-space'] = 'nowrap';" +
                    " }" +
                " break;" +
                " case 'tts:writingmode':" +
                " case 'writingmode':" +
                    " switch(box.attributes[idxAttr].value.toLowerCase()){" +
                        " case 'tb':" +
                        " case 'tbrl':" +
                            " boxElement['-webkit-writing-mode'] = 'vertical-rl';" +
                            " boxElement['-webkit-text-orientation'] = 'upright';" +
                            " break;" +
                        " case 'tblr':" +
                            " boxElement['-webkit-writing-mode'] = 'vertical-lr';" +
                            " boxElement['-webkit-text-orientation'] = 'upright';" +
                            " break;" +
                        " case 'rl':" +
                        " case 'rltb':" +
                            " boxElement['direction'] = 'rtl';" +
                            " boxElement['unicode-bidi'] = 'bidi-override';" +
                            " break;" +
                    " }" +
                " break;" +
                " case 'tts:zindex':" +
                " case 'zindex':" +
                    " if(box.attributes[idxAttr].value == 'auto'){" +
                        " boxElement['z-index'] = 'initial';" +
                    " } else {" +
                    " boxElement['z-index'] = box.attributes[idxAttr].value;" +
                    " }" +
                " break;" +
                " }" +
            " }" +
            " return boxElement;" +
        " }" +
        " function subtitleTtmlAppendStyle(styles,styleName,style) {" +
            " var styleElements = styles[styleName];" +
            " if(undefined != styleElements) {" +
                " if (styleElements.style != undefined) {" +
                    " subtitleTtmlAppendStyle(styles,styleElements.style,style);" +
                " }" +
                " for (var idxStyle in styleElements) {" +
                    " if(idxStyle != 'style') {" +
                        " var localStyleValue = styleElements[idxStyle];" +
                        " style[idxStyle]=localStyleValue;" +
                    " }" +
                " }" +
            " }" +
        " }" +
        " function subtitleTtmlStyleComputing(ttmlInputBuffer) {" +
            " var returnedStyles = {};" +
            " var computedStyleRegion = {};" +
            " var computedStyleBody = {};" +
            " var computedStyleDiv = {};" +
            " var computedStyleP = {};" +
            " var computedStyleStringRegion = '';" +
            " var computedStyleStringBody = '';" +
            " var computedStyleStringDiv = '';" +
            " var computedStyleStringP = '';" +
            " var regions = [];" +
            " var stylesRegion = [];" +
             " var finalRegionId = undefined;" +
             " var finalStyleId = undefined;" +
             " var regionSuffixAdded = false;" +
            " var parser = document.createElement('div');" +
            " var processedTtmlInputBuffer = ttmlInputBuffer.replace(/<style /g,'<sqp_style ');" +
            " parser.innerHTML = processedTtmlInputBuffer;" +
            " var ttmlStylings = parser.getElementsByTagName('ttml_styling');" +
            " returnedStyles.regionId = 'anonymous';" +
            " if( (ttmlStylings != undefined) && (1 == ttmlStylings.length)) {" +
                " if( (ttmlStylings[0].attributes != undefined) && (0 != ttmlStylings[0].attributes.length)) {" +
                    " var idRegion = ttmlStylings[0].getAttribute('regionId');" +
                    " if (idRegion != undefined && idRegion != '') {" +
                        " finalRegionId = idRegion;" +
                        " returnedStyles.regionId = finalRegionId;" +
                    " }" +
                " }" +
                " var ttmlStylesBody = parser.getElementsByTagName('styles_body');" +
                " var ttmlStylesDiv = parser.getElementsByTagName('styles_div');" +
                " var ttmlStylesP = parser.getElementsByTagName('styles_p');" +
                " var ttmlLayoutBuffer = '';" +
                " var ttmlStylingBuffer = '';" +
                " if (parser.getElementsByTagName('layout')[0] != undefined) {" +
                    " ttmlLayoutBuffer = parser.getElementsByTagName('layout')[0].innerHTML;" +
                " }" +
                " if (parser.getElementsByTagName('styling')[0] != undefined) {" +
                    " ttmlStylingBuffer = parser.getElementsByTagName('styling')[0].innerHTML;" +
                " }" +
                " if ( 0 != ttmlLayoutBuffer.length ) {" +
                    " var parser = document.createElement('div');" +
                    " parser.innerHTML = ttmlLayoutBuffer;" +
                    " var ttmlRegionList = parser.getElementsByTagName('region');" +
                    " if((undefined != ttmlRegionList) && (0 != ttmlRegionList.length)) {" +
                        " for (var idxRegion=0; idxRegion < ttmlRegionList.length; idxRegion++) {" +
                            " var ttmlRegion = ttmlRegionList[idxRegion];" +
                            " if( (ttmlRegion.attributes != undefined) && (0!= ttmlRegion.attributes.length ) ) {" +
                                " var id = ttmlRegion.getAttribute('xml:id');" +
                                " if((id != null) || (id != '')) {" +
                                    " var regionElement = subtitleTtmParseStyleAttributes(ttmlRegion);" +
                                    " regions['region_'+id]=regionElement;" +
                                " }" +
                            " }" +
                        " }" +
                    " }" +
                " }" +
                " if ( 0 != ttmlStylingBuffer.length ) {" +
                    " var parser = document.createElement('div');" +
                    " parser.innerHTML = ttmlStylingBuffer;" +
                    " var ttmlStylingList = parser.getElementsByTagName('sqp_style');" +
                    " if((undefined != ttmlStylingList) && (0 != ttmlStylingList.length)) {" +
                        " for (var idxStyle=0; idxStyle < ttmlStylingList.length; idxStyle++) {" +
                            " var ttmlStyle = ttmlStylingList[idxStyle];" +
                            " if((ttmlStyle.attributes.length != undefined) && ( 0!= ttmlStyle.attributes.length )) {" +
                                " var id = ttmlStyle.getAttribute('xml:id');" +
                                " if((id != null) || (id != '')) {" +
                                    " var styleElement = subtitleTtmParseStyleAttributes(ttmlStyle);" +
                                    " stylesRegion['style_'+id]=styleElement;" +
                                " }" +
                            " }" +
                        " }" +
                    " }" +
                " }" +
                " if(undefined != finalRegionId) {" +
                    " var regionElements = regions[finalRegionId];" +
                    " if(undefined != regionElements.style) {" +
                        " subtitleTtmlAppendStyle(stylesRegion,regionElements.style,computedStyleRegion);" +
                    " }" +
                    " for(var idxStyle in regionElements) {" +
                        " if(idxStyle != 'style') {" +
                            " var localStyleValue = regionElements[idxStyle];" +
                            " computedStyleRegion[idxStyle]=localStyleValue;" +
                        " }" +
                        " if((idxStyle == 'style') && (undefined == finalStyleId)) {" +
                            " finalStyleId = regionElements[idxStyle];" +
                        " }" +
                    " }" +
                " }" +
                " if(undefined != finalStyleId) {" +
                    " subtitleTtmlAppendStyle(stylesRegion,finalStyleId,computedStyleRegion);" +
                " }" +
                " if ( 1 == ttmlStylesBody.length ) {" +
                    " if( (ttmlStylesBody[0].attributes != undefined) && ( 0!= ttmlStylesBody[0].attributes.length )) {" +
                        " var styleElement = subtitleTtmParseStyleAttributes(ttmlStylesBody[0]);" +
                        " for(var idxStyle in styleElement) {" +
                            " if(idxStyle != 'style') {" +
                                " var localStyleValue = styleElement[idxStyle];" +
                                " computedStyleBody[idxStyle]=localStyleValue;" +
                            " }" +
                            " if((idxStyle == 'style') && (stylesRegion!=undefined)) {" +
                                " this.subtitleTtmlAppendStyle(stylesRegion,styleElement[idxStyle],computedStyleBody);" +
                            " }" +
                        " }" +
                    " }" +
                    " for(var idxStyle in computedStyleBody) {" +
                        " if (idxStyle == 'left'" +
                        " || idxStyle == 'top'" +
                        " || idxStyle == 'width'" +
                        " || idxStyle == 'height'" +
                        " || idxStyle == 'opacity'" +
                        " || idxStyle == 'overflow'" +
                        " || idxStyle == 'padding'" +
                        " || idxStyle == 'justify-content'" +
                        " || idxStyle == 'align-content'" +
                        " || idxStyle == 'align-items'" +
                        " || idxStyle == 'z-index'" +
                        " || idxStyle == '-webkit-writing-mode'" +
                        " || idxStyle == '-webkit-text-orientation') {" +
                            " computedStyleRegion[idxStyle] = computedStyleBody[idxStyle];" +
                        " } else {" +
                            " computedStyleStringBody += idxStyle+':'+computedStyleBody[idxStyle]+';';" +
                        " }" +
                    " }" +
                " }" +
                " if ( 1 == ttmlStylesDiv.length ) {" +
                    " if( (ttmlStylesDiv[0].attributes != undefined) && ( 0!= ttmlStylesDiv[0].attributes.length )) {" +
                        " var styleElement = subtitleTtmParseStyleAttributes(ttmlStylesDiv[0]);" +
                        " for(var idxStyle in styleElement) {" +
                            " if(idxStyle != 'style') {" +
                                " var localStyleValue = styleElement[idxStyle];" +
                                " computedStyleDiv[idxStyle]=localStyleValue;" +
                            " }" +
                            " if((idxStyle == 'style') && (stylesRegion!=undefined)) {" +
                                " this.subtitleTtmlAppendStyle(stylesRegion,styleElement[idxStyle],computedStyleDiv);" +
                            " }" +
                        " }" +
                    " }" +
                    " for(var idxStyle in computedStyleDiv) {" +
                        " if (idxStyle == 'left'" +
                        " || idxStyle == 'top'" +
                        " || idxStyle == 'width'" +
                        " || idxStyle == 'height'" +
                        " || idxStyle == 'opacity'" +
                        " || idxStyle == 'overflow'" +
                        " || idxStyle == 'padding'" +
                        " || idxStyle == 'justify-content'" +
                        " || idxStyle == 'align-content'" +
                        " || idxStyle == 'align-items'" +
                        " || idxStyle == 'z-index'" +
                        " || idxStyle == '-webkit-writing-mode'" +
                        " || idxStyle == '-webkit-text-orientation') {" +
                            " computedStyleRegion[idxStyle] = computedStyleDiv[idxStyle];" +
                        " } else {" +
                            " computedStyleStringDiv += idxStyle+':'+computedStyleDiv[idxStyle]+';';" +
                        " }" +
                    " }" +
                " }" +
                " if( 1 == ttmlStylesP.length ) {" +
                    " if( (ttmlStylesP[0].attributes != undefined) && (0!= ttmlStylesP[0].attributes.length )) {" +
                        " var styleElement = subtitleTtmParseStyleAttributes(ttmlStylesP[0]);" +
                        " for(var idxStyle in styleElement) {" +
                            " if(idxStyle != 'style') {" +
                                " var localStyleValue = styleElement[idxStyle];" +
                                " computedStyleP[idxStyle]=localStyleValue;" +
                            " }" +
                            " if((idxStyle == 'style') && (stylesRegion!=undefined)) {" +
                                " this.subtitleTtmlAppendStyle(stylesRegion,styleElement[idxStyle],computedStyleP);" +
                            " }" +
                        " }" +
                    " }" +
                    " for(var idxStyle in computedStyleP) {" +
                        " if (idxStyle == 'left'" +
                        " || idxStyle == 'top'" +
                        " || idxStyle == 'width'" +
                        " || idxStyle == 'height'" +
                        " || idxStyle == 'opacity'" +
                        " || idxStyle == 'overflow'" +
                        " || idxStyle == 'padding'" +
                        " || idxStyle == 'justify-content'" +
                        " || idxStyle == 'align-content'" +
                        " || idxStyle == 'align-items'" +
                        " || idxStyle == 'z-index'" +
                        " || idxStyle == '-webkit-writing-mode'" +
                        " || idxStyle == '-webkit-text-orientation') {" +
                            " computedStyleRegion[idxStyle] = computedStyleP[idxStyle];" +
                        " } else {" +
                            " computedStyleStringP += idxStyle+':'+computedStyleP[idxStyle]+';';" +
                        " }" +
                    " }" +
                " }" +
                " for(var idxStyle in computedStyleRegion) {" +
                    " computedStyleStringRegion += idxStyle+':'+computedStyleRegion[idxStyle]+';';" +
                " }" +
                " returnedStyles.regionStyles = computedStyleStringRegion;" +
                " returnedStyles.bodyStyles = computedStyleStringBody;" +
                " returnedStyles.divStyles = computedStyleStringDiv;" +
                " returnedStyles.pStyles = computedStyleStringP;" +
                " returnedStyles.retrievedStyles = stylesRegion;" +
            " }" +
            " return returnedStyles;" +
        " }" +
        " function formatTextForHTMLDisplay(str,is_xhtml) {" +
            " var breakTag = (is_xhtml || typeof is_xhtml === 'undefined') ? '<br />' : '<br>';" +
            " return (str + '').replace(/([^>\\r\\n]?)(\\r\\n|\\n\\r|\\r|\\n)/g, '$1' + breakTag + '$2');" +
        " }" +
        " function newTtmlSubtitle(subId,subtitleText,ttmlStylingBuffer,classes) {" +
            " var subDiv = document.getElementById('sub-' + subId);" +
            " if (!subDiv) {" +
                " subDiv = document.createElement('div');" +
            " }" +
            " subDiv.className = 'subdiv';" +
            " subDiv.id = 'sub-' + subId;" +
            " var stylesToApply = subtitleTtmlStyleComputing(ttmlStylingBuffer);" +
            " var regionId = stylesToApply.regionId;" +
            " var regionDiv = document.getElementById('region-' + regionId);" +
            " if (!regionDiv) {" +
                " regionDiv = document.createElement('div');" +
            " }" +
            " regionDiv.className = 'regiondiv';" +
            " if(classes) { regionDiv.className += ' ' + classes; }" +
            " regionDiv.id = 'region-' + regionId;" +
            " regionDiv.style.cssText = stylesToApply.regionStyles;" +
            " subDiv.style.cssText = '';" +
            " var processedSubtitleText = subtitleTtmlStyleProcessSpan(subtitleText,stylesToApply.retrievedStyles);" +
            " var theInnerHtml = '<div class=\"sqp-ttml-inner-body\" ';" +
            " if (stylesToApply.bodyStyles != '') {" +
                " theInnerHtml +='style=\"'+stylesToApply.bodyStyles+'\" ';" +
            " }" +
            " theInnerHtml += '><div class=\"sqp-ttml-inner-div\" ';" +
            " if (stylesToApply.divStyles != '') {" +
                " theInnerHtml +='style=\"'+stylesToApply.divStyles+'\" ';" +
            " }" +
            " theInnerHtml +='><div class=\"sqp-ttml-inner-p\" ';" +
            " if (stylesToApply.pStyles != '') {" +
                " theInnerHtml += 'style=\"'+stylesToApply.pStyles+'\" ';" +
            " }" +
            " theInnerHtml += '>'+processedSubtitleText+'</div></div></div>';" +
            " subDiv.innerHTML = theInnerHtml;" +
            " document.getElementById('subtitles').style.fontSize = '6.66vh';" +
            " var prevSubDiv = document.getElementById('sub-' + subId);" +
            " var container = document.getElementById('subtitles');" +
            " if ((null == prevSubDiv) || (prevSubDiv.parentNode.id != regionDiv.id)) {" +
                " if (null != prevSubDiv) {" +
                    " var regionNode = prevSubDiv.parentNode;" +
                    " regionNode.removeChild(prevSubDiv);" +
                    " if ((!regionNode.hasChildNodes()) && (regionNode != container)) {" +
                      " regionNode.parentNode.removeChild(regionNode);" +
                    " }" +
                " }" +
                " regionDiv.appendChild(subDiv);" +
                " container.appendChild(regionDiv);" +
            " }" +
            " setUIOnTop();" +
        " }" +
        
        
        "function onAdBannerBegin(bannerId,mediaUri,mimeType,width,height,expandedWidth,expandedHeight,scalable,closable,maintainAspectRatio) {" +
            "var prevBannerDiv = document.getElementById('banner-' + bannerId);" +
            "var bannerDiv = prevBannerDiv;" +
            "if (!bannerDiv) {" +
                "bannerDiv = document.createElement('div');" +
            "}" +
            "bannerDiv.className = 'sqp-banner-text';" +
            "bannerDiv.id = 'banner-'+ bannerId;" +
            "bannerDiv.onclick = function() {" +
               " console.log('OnBanner click');" +
            "};" +
            "var subBannerDiv = document.createElement('div');" +
            "var subBannerStyle = 'display:inline-block; position:relative;';" +
            "var imgElement = '';" +
            "var imgStyle = '';" +
            "if ((width == -1) && (height == -1)) {" +
                "bannerDiv.style.top = '0px';" +
                "bannerDiv.style.left = '0px';" +
                "bannerDiv.style.width = '100%';" +
                "bannerDiv.style.height = '100%';" +
                "bannerDiv.style.background = 'black';" +
                "subBannerStyle += 'width:100%; height:100%;'" +
            "}" +
            "else if (scalable) {" +
                "if (expandedWidth > width || expandedHeight > height) {" +
                    "if (maintainAspectRatio) {" +
                        "var finalWidth = width;" +
                        "var finalHeight = height;" +
                        "var ratio = width / height;" +
                         "if(expandedWidth > width) {" +
                            "finalWidth = expandedWidth;" +
                            "finalHeight = finalWidth / ratio;" +
                        "} else if (expandedHeight > height) {" +
                            "finalHeight = expandedHeight;" +
                            "finalWidth = expandedHeight * ratio;" +
                        "}" +
                        "subBannerStyle += 'width:'+finalWidth+'px; height:'+finalHeight+'px;';" +
                    "} else {" +
                        "subBannerStyle += 'width:'+Math.max(width,expandedWidth)+'px;height:'+Math.max(height,expandedHeight)+'px;';" +
                    "}" +
                "} else {" +
                    "subBannerStyle += 'width:100%; height:100%; ';" +
                "}" +
            "} else {" +
                "subBannerStyle += 'width:'+width+'px; height:'+height+'px;';" +
            "}" +
            "subBannerDiv.style.cssText = subBannerStyle;" +
            "mediaUri = String(mediaUri).replace(/&/g,'&amp;').replace(/\"/g,'&quot;').replace(/</g,'&lt;').replace(/>/g,'&gt;');" +
            "if((maintainAspectRatio) && (width != - 1) && (height != -1)) {" +
                "imgElement = '<img src=\"' + mediaUri + '\" style=\"width:100%;\"/>';" +
            "} else {" +
                "if (maintainAspectRatio) {" +
                   "imgElement = '<img src=\"' + mediaUri + '\" style=\"height:100%;\"/>';" +
                "} else {" +
                   "imgElement = '<img src=\"' + mediaUri + '\" style=\"width:100%;height:100%;\"/>';" +
                "}" +
            "}" +
            "subBannerDiv.innerHTML = imgElement;" +

            "if (closable) {" +
                "var closeDiv = document.createElement('div');" +
                "closeDiv.className ='banner-close-btn';" +
                "closeDiv.onclick = function() {" +
                    "onAdBannerEnd(bannerId);" +
                "};" +
                "subBannerDiv.appendChild(closeDiv);" +
            "}" +

            "bannerDiv.appendChild(subBannerDiv);" +
            "if (null == prevBannerDiv) {" +
                "document.getElementById('banners').appendChild(bannerDiv);" +
            "}" +
        "}" +

        "function onAdBannerEnd(adId) {" +
            "var prevBannerDiv = document.getElementById('banner-' + adId);" +
            "if (null != prevBannerDiv) { "+
                "var regionNode = prevBannerDiv.parentNode;" +
                "regionNode.removeChild(prevBannerDiv);" +
                "if ((!regionNode.hasChildNodes()) && (regionNode != document.getElementById('banners'))) {" +
                  "regionNode.parentNode.removeChild(regionNode);" +
                "}" +
            "}" +
        "}" +

          "</script>" +
      "</head>" +
      "<body>" +
        "<div class='sqp-banner-rendering' id='banners'></div> " +
        "<div class='sqp-subtitle-rendering' id='subtitles'></div> " +
      "</body>" +
      "</html>";

    // Reset before loading so nothing treats the page as ready until onPageFinished sets the flag
    // again through onPageReady.
    pageLoaded = false;
    // A null base URL and null encoding load the string as inline HTML. Loading is asynchronous,
    // and onPageReady runs when it completes.
    loadDataWithBaseURL(null, subtitleRenderingHtml, "text/html", null, null);
  }

  // once the page is loaded, re-applies the stored settings and shows a banner requested meanwhile
  private void onPageReady() {
	// Set first so that the setUiOnTop call below really reaches the page, because setUiOnTop
	// skips the call while this flag is false.
	pageLoaded = true;
	// Resends the stored size. With the initial 0 by 0 the page keeps its 1280 by 720 conversion
	// base.
	setMaxResolution(maxVideoWidth, maxVideoHeight);
	// Re-injects the stored custom CSS, or clears the injected style element when none was set.
	setCustomStyle(customStyle);
	// Reapplies the stored flag. The page adjusts only region and subtitle divs that already
	// exist, and subtitles added later call setUIOnTop again themselves.
	setUiOnTop(uiOnTop);
	// Replays the banner that was requested while the page was still loading, then clears the flag
	// so the same request is not run a second time.
	if (true == bannerPending) {
	    if (pendingBannerScript != null) {
	        this.loadUrl(pendingBannerScript);
	        bannerPending = false;
	    }
	}
  }

  // removes all displayed subtitles.
  protected final void clearSubtitles() {
    // In the page, clearAllSubtitles empties the subtitles container, so every plain subtitle,
    // WebVTT cue and TTML region div is removed in one step. Banners sit in the separate banners
    // container and are not affected.
    loadUrl("javascript:clearAllSubtitles()");
  }
  
  // removes the ad banner with the given id.
  protected final void endAdBanner(int bannerId) {
    // In the page, onAdBannerEnd looks up banner-<id> and removes it. It also removes that
    // banner's parent if the parent is left empty and is not the banners container. An unknown id
    // does nothing. The banner's close button, shown when the banner is closable, calls the same
    // page function directly.
    loadUrl("javascript:onAdBannerEnd('"+bannerId+"')");
  }

  /**
   * Sets the page's base for TTML lengths. In the page, an x length in px becomes value*100/width
   * vw, so 640px with width 1280 gives 50vw. A y length in px becomes value*100/height vh, so 72px
   * with height 720 gives 10vh. Cell lengths ignore the size: x uses value*100/32 vw and y uses
   * value*100/15 vh, so 2c across becomes 6.25vw.
   */
  protected void setMaxResolution(int w, int h){
    // Stored so that onPageReady can resend the pair after loading. The call below is issued
    // without checking pageLoaded.
    maxVideoWidth = w;
    maxVideoHeight = h;
    // The page also uses the width when it converts a TTML textOutline to pixels. A % length
    // becomes value*width/100, and a c length becomes value/15*width. For 'black 2px' the
    // thickness 2 is halved to 1 and cut into 0.2px steps, which gives 5 rings of 8 offset black
    // shadows, each with blur max(0.6*1, 0) = 0.6px. An extra ring at the full thickness is added
    // only when the thickness is not a whole number of steps.
    loadUrl("javascript:setMaxResolutionForTTML("+maxVideoWidth+","+maxVideoHeight+")");
  }
  
  // encodes a value as the content of a single-quoted javascript string literal
  private static String escapeJs(Object value) {
    // String.valueOf turns null into the four letters null, so a null field reaches the page as
    // that word rather than as an empty string.
    String text = String.valueOf(value);
    // The extra capacity leaves room for a few escapes, since each escaped character grows from
    // one char to six.
    StringBuilder sb = new StringBuilder(text.length() + 16);
    // Works on UTF-16 units. Surrogate halves never match any escaped character, so characters
    // outside the BMP pass through unchanged.
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      // Backslash and both quote marks are escaped so the value cannot end the single-quoted
      // literal it sits in early. Control characters below 0x20 and U+2028/U+2029 are escaped
      // because JavaScript string literals treat them as line breaks. Percent is escaped so no
      // %-sequence appears in the javascript: URL given to loadUrl.
      if (c == '\\' || c == '\'' || c == '"' || c == '%' || c < 0x20 || c == '\u2028' || c == '\u2029') {
        sb.append(String.format("\\u%04x", (int) c));
      } else {
        // Any other char, including non-ASCII letters, is copied unchanged.
        sb.append(c);
      }
    }
    return sb.toString();
  }

  // shows a new subtitle with the given id, or replaces the one already displayed with that id.
  protected final void showSubtitle(int subId, SubtitleRenderer.RenderedSubtitle subtitle) {
    // In the page, newSubtitle reuses div sub-<id> if it exists. Otherwise it creates it with
    // class subdiv and appends it to the subtitles container. It then replaces the CSS text and
    // inner HTML, appends the given classes, and calls setUIOnTop with no argument so the cue
    // takes the current UI offset without animation. The int id is inserted without escaping,
    // while html, css and className go through escapeJs.
    loadUrl("javascript:newSubtitle('" + subId + "', '" + escapeJs(subtitle.html)  + "', '" + escapeJs(subtitle.css) + "', '"+escapeJs(subtitle.className) + "')");
  }
  
  /**
   * In the page, newTtmlSubtitle passes the styling buffer to subtitleTtmlStyleComputing. That
   * function parses the buffer as HTML in a detached div, after renaming every '<style ' to
   * '<sqp_style ' so those tags are read as ordinary elements. It needs exactly one ttml_styling
   * element; otherwise only region id 'anonymous' comes back. Regions from layout and styles from
   * styling are keyed by xml:id. Referenced styles are merged by subtitleTtmlAppendStyle, which
   * first follows a style's own style reference, so the referring style's values win.
   */
  protected final void showTtmlSubtitle(int subId, SubtitleRenderer.RenderedSubtitle subtitle, String ttmlStylingBuffer) {
    // Body, div and p attributes move layout properties (position, size, padding, overflow,
    // z-index, alignment, writing mode) onto the region div. The rest becomes inline style on
    // three nested inner divs. Span tags are rebuilt from the referenced style, minus those layout
    // properties, plus the span's own attributes. Colors are rewritten on the way:
    // rgba(255,0,0,128) has its last part divided by 255, giving an alpha of about 0.502. If the
    // cue's region changed, its div moves to the new region and an emptied old region is removed.
    loadUrl("javascript:newTtmlSubtitle('" + subId + "', '" + escapeJs(subtitle.html) + "', '" + escapeJs(ttmlStylingBuffer) + "', '" + escapeJs(subtitle.className) + "')");
  }

  /**
   * newWebVttSubtitle first rewrites WebVTT class tags. Each '<c.' tag up to its '>' becomes a
   * span with 5.2px padding, and the next '</c>' becomes '</span>'. The dot-separated names are
   * matched against an eight-color list, with a bg_ prefix marking the background. For
   * '<c.yellow.bg_blue>' the span gets color yellow and background blue. Unlisted names are
   * ignored. The color and background found in one tag carry over into later tags of the same cue.
   */
  protected final void showWebVttSubtitle(int subId, SubtitleRenderer.RenderedSubtitle subtitle, boolean snapToLine, int linePosition) {
    loadUrl("javascript:newWebVttSubtitle('" + subId + "', '" + escapeJs(subtitle.html) + "', '" + escapeJs(subtitle.css) + "', '"+escapeJs(subtitle.className) + "', '" + snapToLine + "', '" + linePosition + "')");
  }
  
  /**
   * Builds the onAdBannerBegin call. The id, the sizes and the three flags are inserted as bare
   * JavaScript literals, while mediaUri and mimeType are escaped strings. The script is always
   * stored, then either run at once or left for onPageReady.
   */
  protected final void showAdBanner(VOPlayer.AdInformation banner) {
    // In the page, width and height both -1 make the banner fill the view on black. Otherwise a
    // scalable banner with a larger expanded size grows: with maintainAspectRatio, 300x50
    // expanding to 600x100 has ratio 6, so it becomes 600 wide and 100 high. Without that flag it
    // takes the larger value of each dimension. A scalable banner that does not grow fills its
    // box, and a non-scalable one keeps width by height pixels. mediaUri is HTML-escaped before it
    // goes into the img src.
    pendingBannerScript = "javascript:onAdBannerBegin("+banner.adId +", '" + escapeJs(banner.mediaUri) + "'" +
                                                       ", '" + escapeJs(banner.mimeType) + "'" +
                                                       ", " + banner.width + 
                                                       ", " + banner.height + 
                                                       ", " + banner.expandedWidth + 
                                                       ", " + banner.expandedHeight + 
                                                       ", " + banner.scalable + 
                                                       ", " + banner.closable + 
                                                       ", " + banner.maintainAspectRatio + ")";
    // Before onPageReady has run, the banner is only flagged, and the stored script is replayed
    // from there.
    if (true == pageLoaded) {
        // The script also remains in pendingBannerScript after running here, but bannerPending
        // stays false, so onPageReady does not repeat it.
        loadUrl(pendingBannerScript);
    } else {
        // Only the flag is set here, because the script was already stored above. A later banner
        // requested before loading ends overwrites that script.
        bannerPending = true;
    }
  }
  
  /**
   * Stores the CSS and writes it as the text of the page's injectedStyle element, replacing
   * anything injected earlier. That element follows the built-in style element, so its rules
   * override built-in rules of equal specificity.
   */
  protected void setCustomStyle(String customStyle){
    this.customStyle = customStyle;
    // Null is sent as an empty literal instead of going through escapeJs, which would turn it into
    // the word null. The empty string leaves the injected element with no rules.
    loadUrl("javascript:injectCustomStyle('" + (customStyle == null ? "" : escapeJs(customStyle)) + "')");
  }
  
  /**
   * In the page, setUIOnTop toggles the ui-up class, which gives the subtitles container 50px of
   * bottom padding, and then shifts each region. A region whose inline top is T percent of a
   * container of height H moves by -(T*H/100)*50/H px. So top 80% with H=720 moves by -576*50/720
   * = -40px, and lower regions move further. A region at top 0 with height 100% is not translated;
   * instead the container's inline margin-bottom is set from its inline padding-bottom.
   */
  protected void setUiOnTop(boolean uiOnTop){
    // Stored before the check so onPageReady can apply the value once loading has finished.
    this.uiOnTop = uiOnTop;
    // While the page is loading the call is skipped, and onPageReady replays the stored value.
    if (pageLoaded) {
        // Passing an explicit value makes the page animate the shift over 0.5s and remember the
        // flag. Calls made from inside the page when a subtitle is added pass nothing, so they
        // reuse the remembered flag and apply the shift with no transition.
        loadUrl( uiOnTop ? "javascript:setUIOnTop(true)" : "javascript:setUIOnTop(false)" );
    }
  }
  
  /**
   * In the page, removeSubtitle deletes sub-<id>. For a TTML cue it also deletes the enclosing
   * region div once no other cue is left in it. The subtitles container itself is never removed,
   * and an unknown id does nothing.
   */
  protected final void removeSubtitle(int subId) {
    // Here the id is passed as a bare number, while the show methods quote it. Both forms produce
    // the same 'sub-' + id lookup in the page.
    loadUrl("javascript:removeSubtitle("+subId+")");
  }


  // the view is only an overlay: scrolling is disabled and touch events are not consumed.
 
  @Override
  public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
    // Returning false reports that no over-scroll took place and skips the WebView's own
    // over-scroll handling, so the overlay content does not shift or show an edge effect.
    return false;
  }

  /**
   * An empty override, so any programmatic scroll request, including those the WebView makes
   * itself, leaves the overlay where it is.
   */
  @Override
  public void scrollTo(int x, int y) {}

  /**
   * Empty so that no ongoing scroller animation moves the content between frames.
   */
  @Override
  public void computeScroll() {}

  /**
   * Touches are not handled by this overlay at all.
   */
  @Override
  public boolean onTouchEvent(MotionEvent ev)
  {
    // Returning false without calling super marks the touch as unconsumed, so it passes on to the
    // views behind this overlay, and the WebView does no touch processing of its own.
    return false;
  }
}
