// Stand-in for MagicIndicator's IMeasurablePagerTitleView (...commonnavigator.abs): a title that tells where its content
// (its text) lies, for indicators that follow the content rather than the whole title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
