/*
 * Drives FlightGame's screen changes: a switch without a transition, then a mocked 0.5 s
 * cross-fade whose lifecycle order, progress values and input hand-over are verified. A separate
 * test checks CrossFadeTransition's drawing on a mocked batch.
 */
package pl.talvolor.flightcontrolradar;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.InOrder;
import pl.talvolor.flightcontrolradar.screen.*;
import pl.talvolor.flightcontrolradar.screen.transition.*;

class ScreenChangeTest extends GameTestSupport {

    @Test
    void changeCrossFadesBothScreensThenHandsOverInput() {
        toMainMenu();
        // Spies keep the real screens working while recording the lifecycle calls FlightGame
        // makes.
        AbstractScreen credits = spy(new CreditsScreen(game));
        AbstractScreen howTo = spy(new HowToPlayScreen(game));
        Transition fade = mock(Transition.class);
        // 0.5 s at 1/30 s frames needs about 15 transition frames, so after 14 the fade is still
        // running.
        when(fade.getDuration()).thenReturn(0.5f);

        game.setScreen(credits, null);
        frames(1);
        assertSame(credits, screen(), "a null transition switches at once");

        game.setScreen(howTo, fade);
        verify(credits).pause();
        frames(14);
        // Null because the change detached input, and only endTransition gives the new screen its
        // processor.
        assertNull(input.processor, "no input during the fade");
        framesUntil(() -> screen() == howTo);

        InOrder order = inOrder(credits, howTo, fade);
        order.verify(credits).pause();
        order.verify(howTo).show();
        order.verify(howTo).resize(480, 800);
        order.verify(howTo).pause();
        order.verify(credits).render(anyFloat());
        order.verify(howTo).render(anyFloat());
        ArgumentCaptor<Texture> current = ArgumentCaptor.forClass(Texture.class);
        ArgumentCaptor<Texture> next = ArgumentCaptor.forClass(Texture.class);
        ArgumentCaptor<Float> progress = ArgumentCaptor.forClass(Float.class);
        // At least 15, since progress cannot reach 1 sooner; the last pair of textures must come
        // from two different buffers.
        order.verify(fade, atLeast(15)).render(any(), current.capture(), next.capture(), progress.capture());
        order.verify(credits).dispose();
        order.verify(howTo).resume();
        assertNotSame(current.getValue(), next.getValue());
        List<Float> p = progress.getAllValues();
        // The last progress is clamped to exactly 1, and every earlier value rises strictly.
        assertEquals(1f, p.get(p.size() - 1));
        for (int i = 1; i < p.size(); i++) {
            assertTrue(p.get(i) > p.get(i - 1));
        }
        // The screen that faded in lives on until the next change disposes it.
        verify(howTo, never()).dispose();

        game.setScreen(new MainMenuScreen(game), null);
        frames(1);
        verify(howTo).dispose();
        assertInstanceOf(MainMenuScreen.class, screen());
    }

    @Test
    void crossFadeDrawsTheNextScreenOverTheCurrentOneWithGrowingAlpha() {
        Texture a = mock(Texture.class), b = mock(Texture.class);
        SpriteBatch batch = mock(SpriteBatch.class);
        // The current texture is drawn opaque, then the next at alpha Interpolation.fade(0.3);
        // both pass flipY true, because frame buffer textures are stored upside down.
        CrossFadeTransition.withDuration(1.25f).render(batch, a, b, 0.3f);
        InOrder order = inOrder(batch);
        order.verify(batch).setColor(1f, 1f, 1f, 1f);
        order.verify(batch).draw(same(a), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(),
                anyFloat(), anyFloat(), anyFloat(), anyInt(), anyInt(), anyInt(), anyInt(), eq(false), eq(true));
        order.verify(batch).setColor(1f, 1f, 1f, Interpolation.fade.apply(0.3f));
        order.verify(batch).draw(same(b), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(),
                anyFloat(), anyFloat(), anyFloat(), anyInt(), anyInt(), anyInt(), anyInt(), eq(false), eq(true));
    }
}
