// Runs in phase "initialize" (gmavenplus execute, which resolves the test class path first).
// 1. every AAR artifact: unpack once to target/android/aars/..., then point the artifact at its
//    classes.jar and give it a jar handler, so compiler, kotlinc and surefire see it on the class path;
// 2. aapt (Debian, API 29 framework): app res + all AAR res -> R.java for the app package and every
//    AAR package (same ids) + resource apk (with assets) for Robolectric's binary resource mode;
// 3. writes com/android/tools/test_config.properties into target/test-classes;
// 4. stages src/main/java less the files listed in build/excluded.txt, so that left-out files stay off
//    every source path the compilers see, and adds stubs/ (stand-ins) to the source roots.
import java.util.zip.ZipFile
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def out = new File(project.build.directory, 'android')
def aarRoot = new File(out, 'aars')
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
jarHandler.language = 'java'

def unzip = { File zip, File dest ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            def f = new File(dest, e.name)
            if (e.directory) { f.mkdirs(); return }
            f.parentFile.mkdirs()
            zf.getInputStream(e).withCloseable { is -> f.withOutputStream { os -> os << is } }
        }
    }
}
// "Jetifier lite": rewrite android.support names in class-file constant pools (modified UTF-8 entries).
def JETIFY = ['android/support/v4/app/Fragment': 'androidx/fragment/app/Fragment',
              'android.support.v4.app.Fragment': 'androidx.fragment.app.Fragment',
              'android/support/v4/app/ActivityCompat': 'androidx/core/app/ActivityCompat',
              'android/support/v4/app/ActivityOptionsCompat': 'androidx/core/app/ActivityOptionsCompat',
              'android/support/annotation/': 'androidx/annotation/',
              'android/support/v4/view/NestedScrolling': 'androidx/core/view/NestedScrolling',
              'android/support/v4/view/ScrollingView': 'androidx/core/view/ScrollingView',
              'android/support/v4/view/ViewCompat': 'androidx/core/view/ViewCompat',
              'android/support/v4/view/ViewPager': 'androidx/viewpager/widget/ViewPager',
              'android/support/v4/widget/NestedScrollView': 'androidx/core/widget/NestedScrollView',
              'android/support/v4/content/ContextCompat': 'androidx/core/content/ContextCompat',
              'android/support/v7/widget/RecyclerView': 'androidx/recyclerview/widget/RecyclerView',
              'android/support/design/widget/AppBarLayout': 'com/google/android/material/appbar/AppBarLayout',
              'android/support/design/widget/CoordinatorLayout': 'androidx/coordinatorlayout/widget/CoordinatorLayout']
def jetifyClass = { byte[] b ->
    def inp = new DataInputStream(new ByteArrayInputStream(b))
    def bos = new ByteArrayOutputStream(b.length + 256), o = new DataOutputStream(bos)
    o.writeInt(inp.readInt()); o.writeInt(inp.readInt())
    int n = inp.readUnsignedShort(); o.writeShort(n)
    for (int i = 1; i < n; i++) {
        int tag = inp.readUnsignedByte(); o.writeByte(tag)
        switch (tag) {
            case 1: def s = inp.readUTF(); JETIFY.each { k, v -> s = s.replace(k, v) }; o.writeUTF(s); break
            case [3, 4, 9, 10, 11, 12, 17, 18]: o.writeInt(inp.readInt()); break
            case [5, 6]: o.writeLong(inp.readLong()); i++; break
            case [7, 8, 16, 19, 20]: o.writeShort(inp.readUnsignedShort()); break
            case 15: o.writeByte(inp.readUnsignedByte()); o.writeShort(inp.readUnsignedShort()); break
            default: throw new IllegalStateException("bad constant pool tag " + tag)
        }
    }
    o.write(inp.readAllBytes()); o.flush(); bos.toByteArray()
}
// copies a jar, jetifying classes that mention android/support; returns true if anything changed
def jetifyJar = { File src, File dst ->
    boolean changed = false
    def tmp = new File(dst.path + '.tmp')
    new ZipFile(src).withCloseable { zf ->
        new java.util.zip.ZipOutputStream(new FileOutputStream(tmp)).withCloseable { zo ->
            zf.entries().each { e ->
                byte[] data = zf.getInputStream(e).readAllBytes()
                if (e.name.endsWith('.class') && new String(data, 'ISO-8859-1').contains('android')) {
                    def nd = jetifyClass(data); if (nd != data && !Arrays.equals(nd, data)) { changed = true; data = nd }
                }
                zo.putNextEntry(new java.util.zip.ZipEntry(e.name)); zo.write(data); zo.closeEntry()
            }
        }
    }
    tmp.renameTo(dst); changed
}
def pkgOf = { File manifest -> (manifest.text =~ /package\s*=\s*"([^"]+)"/)[0][1] }

def resDirs = [], aarPkgs = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aarRoot, "${a.groupId}/${a.artifactId}-${a.baseVersion}")
    def stamp = new File(dir, '.unpacked')
    def classes = new File(dir, 'classes.jar')
    if (!stamp.exists()) {
        dir.deleteDir(); unzip(a.file, dir)
        if (!classes.exists()) { new java.util.zip.ZipOutputStream(new FileOutputStream(classes)).close() }
        if (jetifyJar(classes, classes)) log.info("jetified ${a}")
        // aapt (v1) does not take some aapt2-era syntax found in AAR res/values: rewrite it
        if (new File(dir, 'res').isDirectory()) new File(dir, 'res').eachFileRecurse { f ->
            if (!f.name.endsWith('.xml')) return
            def t = f.getText('UTF-8'), t2 = t
            if (!f.parentFile.name.startsWith('values')) {   // aapt2 allows forward @id references, aapt does not
                t2 = t.replace('"@id/', '"@+id/'); if (t2 != t) f.write(t2, 'UTF-8'); return
            }
            t2 = t
                .replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                .replaceAll(/<attr\s+format="[^"]*"\s+name="(android:[^"]+)"/, '<attr name="$1"')
                .replaceAll(/<attr\s+name="(android:[^"]+)"\s+format="[^"]*"/, '<attr name="$1"')
            if (t2 != t) f.write(t2, 'UTF-8')
        }
        stamp.text = a.file.path
    }
    a.file = classes
    a.artifactHandler = jarHandler
    if (a.scope != 'test') {
        if (new File(dir, 'res').isDirectory()) resDirs << new File(dir, 'res')
        aarPkgs << pkgOf(new File(dir, 'AndroidManifest.xml'))
    }
}

// annotation processors (gmavenplus property "processors", comma separated G:A:V): resolve with their
// deps, jetify, and hand the path to javac as ${android.processorpath}
def apDir = new File(out, 'processors'); apDir.mkdirs()
def apPath = []
if (processors) {
    def repoSystem = session.container.lookup(org.eclipse.aether.RepositorySystem)
    def collect = new org.eclipse.aether.collection.CollectRequest()
    processors.split(',')*.trim().each {
        collect.addDependency(new org.eclipse.aether.graph.Dependency(new org.eclipse.aether.artifact.DefaultArtifact(it), 'runtime'))
    }
    collect.repositories = project.remoteProjectRepositories
    def result = repoSystem.resolveDependencies(session.repositorySession, new org.eclipse.aether.resolution.DependencyRequest(collect, null))
    result.artifactResults*.artifact.each { art ->
        def f = new File(apDir, art.file.name)
        if (!f.exists()) jetifyJar(art.file, f)
        apPath << f
    }
}
project.properties['android.processorpath'] = apPath.join(File.pathSeparator)

def manifest = new File(project.basedir, 'src/main/AndroidManifest.xml')
def mainPkg = pkgOf(manifest)
def genR = new File(project.build.directory, 'generated-sources/r')
def apk = new File(out, 'resources.ap_')
def assets = new File(project.basedir, 'src/main/assets')
def fwk = project.properties['android.framework.res'] ?: '/usr/share/android-framework-res/framework-res.apk'
genR.deleteDir(); genR.mkdirs(); apk.delete()
def cmd = [project.properties['aapt.exe'] ?: 'aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-I', fwk, '-J', genR, '-F', apk, '-S', new File(project.basedir, 'src/main/res')]
resDirs.each { cmd += ['-S', it] }
if (assets.isDirectory()) cmd += ['-A', assets]
def rPkgs = (project.properties['android.rpackages'] ?: '').split(/[,\s]+/).findAll { it }
def extra = (rPkgs + aarPkgs).unique().findAll { it != mainPkg }
if (extra) cmd += ['--extra-packages', extra.join(':')]
def t0 = System.currentTimeMillis()
def p = cmd*.toString().execute()
def sout = new StringBuilder(), serr = new StringBuilder()
p.waitForProcessOutput(sout, serr)
if (p.exitValue() != 0) {
    throw new org.apache.maven.plugin.MojoExecutionException("aapt failed (${p.exitValue()}):\n${serr}\n${sout}")
}
log.info("aapt: ${resDirs.size()} AAR res dirs, ${extra.size()} extra R packages, ${System.currentTimeMillis() - t0} ms")
// ButterKnife library modules read ids from R2: the same ids under another class name
(project.properties['android.r2packages'] ?: '').split(/[,\s]+/).findAll { it }.each { pkg ->
    def dir = new File(genR, pkg.replace('.', '/'))
    def r = new File(dir, 'R.java')
    if (r.exists()) new File(dir, 'R2.java').text = r.text.replaceFirst(/public final class R \{/, 'public final class R2 {')
}
project.addCompileSourceRoot(genR.path)

// sources: src/main/java less build/excluded.txt, staged under target/staged-java; stubs/java beside it
def srcMain = new File(project.basedir, 'src/main/java')
def staged = new File(project.build.directory, 'staged-java')
def excluded = [] as Set
def exFile = new File(project.basedir, 'build/excluded.txt')
if (exFile.exists()) exFile.eachLine { l -> l = l.trim(); if (l && !l.startsWith('#')) excluded << l.split(/\s+/)[0] }
def keep = [] as Set
srcMain.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = project.basedir.toPath().relativize(f.toPath()).toString()
    if (excluded.contains(rel)) return
    def sub = srcMain.toPath().relativize(f.toPath()).toString()
    keep << sub
    def dst = new File(staged, sub)
    if (!dst.exists() || dst.lastModified() != f.lastModified() || dst.length() != f.length()) {
        dst.parentFile.mkdirs()
        java.nio.file.Files.copy(f.toPath(), dst.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING, java.nio.file.StandardCopyOption.COPY_ATTRIBUTES)
    }
}
if (staged.isDirectory()) staged.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    if (!keep.contains(staged.toPath().relativize(f.toPath()).toString())) f.delete()
}
project.compileSourceRoots.remove(srcMain.path)
project.compileSourceRoots.remove(srcMain.absolutePath)
project.addCompileSourceRoot(staged.path)
def stubsMain = new File(project.basedir, 'stubs/java')
if (stubsMain.isDirectory()) project.addCompileSourceRoot(stubsMain.path)
def stubsTest = new File(project.basedir, 'stubs/test')
if (stubsTest.isDirectory()) project.addTestCompileSourceRoot(stubsTest.path)
log.info("sources: ${keep.size()} staged, ${excluded.size()} left out (build/excluded.txt)")

def tc = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
tc.parentFile.mkdirs()
tc.text = """android_merged_manifest=${manifest.absolutePath}
android_resource_apk=${apk.absolutePath}
android_custom_package=${mainPkg}
"""
