// Stand-in for the X5 web engine SDK's handle on one same-layer element of a page (the element a
// widget client draws for). The project's code only hands it on.
package com.tencent.smtt.export.external.embeddedwidget.interfaces;

public interface IEmbeddedWidget {
}
