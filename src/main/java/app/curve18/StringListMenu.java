/*
 * Shows a dropdown-style list of strings, building one clickable label per item; clicking a label
 * stores that item's index in selectedIndex and closes the menu. The drawn area and the hit area
 * both stretch to one row per item. Adding items or filling from an enum rebuilds every label.
 * handleDrag walks SampleTable.points in windows chosen by the InterpolationSearch phase and mode,
 * passing each window to InterpolationSearch.wrap.
 */
package app.curve18;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

import style.Theme;

import app.curve2.Align;

import app.curve.fit.Flag2;

import app.curve8.PathEvent;

import app.sampling.Container2;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.spectrum.ColorUtil;

import app.math.InterpolationSearch;

import app.curve19.SampleRange;

import app.render4.ShapeRenderer;

import app.codec2.Palette;

public class StringListMenu extends PathEvent {

    public List<String> items = new ArrayList<>();
    public int selectedIndex = 0x0;
    /**
     * Static and final, so every instance passes this same layout object to the superclass.
     */
    public static final SampleRange defaultLayout = new SampleRange(1250067, -15329770)
            .setCount(Palette.Accent.color)
            .setLast(Align.CENTER);

    public StringListMenu(Container2 parent, String cardKey, int x2, int y2, int width, int height, List<String> items, int selectedIndex) {
        super(parent, cardKey, x2, y2, width, height, defaultLayout, false);
        // Keeps the caller's list itself rather than a copy, so later addItem calls also change
        // the caller's list.
        this.items = items;
        this.selectedIndex = selectedIndex;
        rebuildItems();
    }

    private void rebuildItems() {
        // Clearing first stops repeated rebuilds from stacking duplicate labels.
        컴퍼넌트목록().clear();

        젬층 = Theme.DEFAULT;
        for (String item : items) {
            // Capture the specific item in the loop for listener binding

            FadePanel itemLabel;
            addChild(itemLabel = new FadePanel(this, item, 0x0, 0x0, getWidth(), getHeight(),
                    new SampleRange(Palette.Colors.color, -1381654, Metrics.get(), Metrics.get(), Align.LEFT, Align.CENTER),
                    item, getStyle()));

            itemLabel.setPosition(10);
            itemLabel.setOnClick((source, button) -> {
                // indexOf returns the first equal string, so if two items are equal, clicking
                // either one selects the first.
                setSelectedIndex(items.indexOf(item));
                close();
            });
        }

        applyFlag(new Flag2(1));
    }

    private int computeTotalHeight() {
        // One row less than the item count, because the base height already covers one row. With
        // height 20 and 3 items this gives 40, for 60 in total. An empty list gives -20, for 0 in
        // total.
        return getHeight() * (items.size() - 1);
    }

    @Override
    public void update(int deltaTime, int trackY) {

        super.update(deltaTime, trackY);

    }

    @Override
    public void render(float alpha) {

        // The background covers the full stack of rows, from getY() down to getY() + height × item
        // count.
        ShapeRenderer.drawRect(getX(), getY(), getX() + getWidth(), getY() + getHeight() + computeTotalHeight(), ColorUtil.withAlpha(Palette.Colors.color, alpha));
        ShapeRenderer.drawBorderedRect(
                getX(), getY(),
                getWidth(), getHeight() + computeTotalHeight() - 1,
                6.0f, alpha * 0.1f
        );

        // A second bordered pass over the same bounds, with a larger size value and twice the
        // alpha of the first.
        ShapeRenderer.drawBorderedRect(
                getX(), getY(),
                getWidth(), getHeight() + computeTotalHeight() - 1,
                20.0f, alpha * 0.2f
        );

        // The push/pop pair keeps any matrix changes made while drawing the children from leaking
        // into later drawing.
        GL11.glPushMatrix();

        super.render(alpha);

        GL11.glPopMatrix();
    }

    public List<String> getItems() {
        return items;
    }

    public void addItemAt(String item, int index) {
        // Throws IndexOutOfBoundsException when index is greater than the list size. Each insert
        // rebuilds all labels.
        getItems().add(index, item);
        rebuildItems();
    }

    public void addItem(String item) {
        addItemAt(item, (items.size()));
    }

    public <E extends Enum<E>> void populateFromEnum(Class<E> enumClass) {
        items.clear(); // 삭제 호출
        for (E constant : enumClass.getEnumConstants()) {
            String name = constant.toString();
            // 첫 글자를 대문자로, 나머지를 소문자로 처리하여 보기 좋게 만듭니다.
            // 예: ENGLISH -> English
            String formatted = name.substring(0x0, 0x1).toUpperCase() +
                    name.substring(0x1, constant.toString().length()).toLowerCase();
            // The list was just cleared, and enum constants come back in ordinal order, so each
            // ordinal equals the current size and the insert appends.
            addItemAt(formatted, constant.ordinal());
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public String getSelectedItem() {
        String selectedItem = null;
        // Returns null for an empty list. Otherwise selectedIndex must be a valid index or get
        // throws.
        if (getItems().size() > 0)
            selectedItem = getItems().get(getSelectedIndex());
        return selectedItem;
    }

    @Override
    public boolean isInside(int x, int y) {
        // 현재 마우스 좌표가 리스트 범위 내에 있는지 체크
        int dx = x - getScreenX();
        int dy = y - getScreenY();

        boolean inside = true;
        // Allows up to 10 pixels left of the origin, and the bottom edge reaches the full stacked
        // height, the same as the drawn background.
        if (dx < -10 || dx > getWidth() || dy < 0x0 || dy > getHeight() + computeTotalHeight()) {
            inside = false;
        }
        return inside;
    }

    @Override
    public void handleDrag(CurveSampler curveSampler, CurveFlattener curveFlattener) {

        // A zero tolerance skips the windowed walk and passes the whole menu to wrap.
        if (InterpolationSearch.tolerance == 0.0d) {
            InterpolationSearch.wrap(this, curveSampler);
            return;
        }

        int startIndex = 0x0;
        int count = CurveSampler.count();
        // Stays fixed at the first sample for the whole loop.
        double currentVal = SampleTable.points[0x0]; // 현재 값
        Profiler.mark();

        while (true) {
            double boundVal = 0.0;
            int reviewNum;
            double 비교값;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, the window runs forward while the next point is still below
                // currentVal.
                boundVal = currentVal - InterpolationSearch.tolerance * 1e-3;

                reviewNum = startIndex;
                while (reviewNum < count - 0x1 && SampleTable.points[reviewNum + 0x1] < currentVal) {
                    reviewNum++;
                }

                비교값 = currentVal;
            } else {
                // 검색 범위를 정의함
                reviewNum = MathUtil.floor(InterpolationSearch.tolerance) + startIndex - 0x1;

                // 시작점의 값을 기준으로 잡음
                비교값 = SampleTable.points[startIndex];

                if (reviewNum < count) {
                    // 검색 범위 끝점의 값
                    boundVal = SampleTable.points[reviewNum];
                }
            }

            boolean advance = false;
            if (reviewNum < count) {
                // 모드에 따라 시작 값, 끝 값 또는 두 값의 평균을 사용
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        비교값 = boundVal;
                    } else {
                        비교값 = 0.5 * (boundVal + 비교값);
                    }
                }

                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[startIndex] < currentVal;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(curveSampler, 비교값, startIndex, reviewNum);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), 비교값, 0.0);
                }
            }

            // 다음 구간의 시작 인덱스로 이동
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                // Windowed steps jump past the whole window (4 in the example above); other steps
                // move by one index.
                startIndex = reviewNum + 0x1;
            } else {
                startIndex++;
            }
            // The loop exits only here, once startIndex passes the last index.
            if (startIndex > count - 0x1) {
                return;
            }
        }
    }

}
